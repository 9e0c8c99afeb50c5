/*
 * Lets the user type feedback, shows a live character count, and sends the text through the view
 * model when the enter button is clicked. A progress indicator is shown before sending. It is
 * hidden either when that request's result arrives or when the view model's error data emits. A
 * result with code 200 opens a centered thanks popup, and dismissing that popup calls
 * onBackPressed.
 */
package com.telnevia.module_mine.module.mine.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View

import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.BasePopuWindow
import com.telnevia.module_mine.R
import com.telnevia.module_mine.databinding.MineActivityFeedbackBinding
import com.telnevia.module_mine.module.mine.viewmodel.FeedbackActivityViewModel

class FeedbackActivity : BaseActivity<FeedbackActivityViewModel, MineActivityFeedbackBinding>() {
    private var mThanksPopu: BasePopuWindow? = null
    override fun initData() {
        // Any error the view model reports only hides the progress indicator, so a failed request
        // does not leave it showing.
        mViewModel.mErrorData.observe(this) {
            hideProgress()
        }
    }

    override fun getContentViewResource(): Int {
        return R.layout.mine_activity_feedback
    }

    override fun initView() {
        mBinding.tvEnter.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                showProgress()
                mViewModel.upFeedback(mBinding.etFeedbackContent.text.toString()).observe(this@FeedbackActivity) {
                    hideProgress()
                    // Only code 200 shows the thanks popup; any other code just hides progress and
                    // leaves the user on this screen.
                    if (it.code == 200) {
                        showAppSettingPopuWindow()
                    }
                }
            }
        })
        mBinding.etFeedbackContent.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The label shows the current length over a fixed 300, e.g. 12 characters gives
                // "12/300"; nothing here stops input past 300.
                mBinding.tvHintLength.text="${s.toString().length}/300"
            }

        })

    }


    fun showAppSettingPopuWindow() {
        mThanksPopu = BasePopuWindow(this)
        mThanksPopu!!.setContentView(R.layout.mine_popu_feedback_prompt)
        mThanksPopu!!.showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)
        mThanksPopu!!.setOutsideTouchable(true)
        // The popup is the only path out after a successful send; however it is dismissed, the
        // activity goes back.
        mThanksPopu!!.setOnDismissListener {
            onBackPressed()
        }
    }
}
