/*
 * Base activity that inflates a data-binding layout, obtains a ViewModel whose class comes from
 * the subclass's first type argument, and wires a custom toolbar (title, right text, left and
 * right icons) to overridable hooks. onCreate runs a fixed sequence: binding, ViewModel, optional
 * event-bus registration, the subclass's initView and initData, and then the toolbar lookup, so
 * the toolbar helpers only work after initData returns. dispatchTouchEvent hides the soft keyboard
 * when a press lands outside the focused EditText, and swallows an ACTION_UP that follows the
 * previous one within 300 ms. Permission checks and their asynchronous results both end in
 * checkPermissionResult.
 */
package com.telnevia.module_base.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.telnevia.module_base.R;
import com.telnevia.module_base.base.mvvm.BaseTitleBarRes;
import com.telnevia.module_base.base.mvvm.BaseViewModel;
import com.telnevia.module_base.manager.LibEventBusManager;
import com.telnevia.module_base.utils.AndroidDevice;
import com.telnevia.module_base.widget.dialog.CustomProgressDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <p>
 * 方便快速开发 , 内含集成好的Toolbar布局,内容区为容器,
 * 继承父类BaseSlideActivity 获得MVVM支持和原本的方法
 * </p>
 */
public abstract class BaseToolbarActivity<VM extends BaseViewModel, VDB extends ViewDataBinding> extends BaseSlideActivity {
    //避免按钮重复点击
    private long lastClickTime;
    /**
     * Window in milliseconds within which a second ACTION_UP counts as a repeat click and is
     * consumed.
     */
    private static final long DEFAULT_TIME = 300;

    protected Context appContext;

    private Toolbar mToolbar;
    private TextView mTvTitle;
    private TextView mTvRightTitle;
    private ImageView mIvLeft2Nav;
    private ImageView mIvRightNav;
    private View mTitleLine;

    /**
     * 生命周期内的ViewModel.
     * 与此View绑定
     */
    protected VM mViewModel;

    /**
     * 生命周期内可替换ViewDataBinding
     * 数据的双向绑定.
     * XML使用是必须在最外面添加<layout>
     */
    protected VDB binding;
    /**
     * Created lazily by the first showProgress and then reused; hideProgress only dismisses it, so
     * later calls show the same instance again.
     */
    private CustomProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //数据绑定
        binding = DataBindingUtil.setContentView(this,getContentViewResource());
        // With a LifecycleOwner set, LiveData bound in the layout updates the views and stops
        // while the activity is not active.
        if (binding!=null){
            binding.setLifecycleOwner(this);
        }
        createViewModel();

        if (useEventBus()) {
            LibEventBusManager.register(this);
        }

        initView();
        initData();
        // Runs last, so mTvTitle, mToolbar and the other toolbar fields are still null during
        // initView and initData, and calling setTitleText or hideToolbar from there throws
        // NullPointerException.
        initToolbarContainer();
    }

    /**
     * 创建实现ViewModel对象
     */
    private void createViewModel() {
        // Only the first call creates the model.
        if (mViewModel == null) {
            Class modelClass;
            // getGenericSuperclass reads the direct superclass of the runtime class, so for class
            // SomeActivity extends BaseToolbarActivity<SomeVM, SomeBinding> argument 0 is SomeVM;
            // the cast to Class holds only when that argument is a concrete class.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                //如果没有指定泛型参数，则默认使用BaseViewModel
                modelClass = BaseViewModel.class;
            }
            // ViewModelProviders scopes the instance to this activity, so after a configuration
            // change get returns the existing ViewModel instead of constructing a new one.
            mViewModel = (VM) ViewModelProviders.of(this).get(modelClass);
        }
    }

    @Override
    protected void onDestroy() {
        //强制隐藏键盘
        AndroidDevice.hideSoftKeyBoard(this);
        // useEventBus must return the same answer here as in onCreate, otherwise registration and
        // unregistration do not pair up.
        if (useEventBus()) {
            LibEventBusManager.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 点击输入框以外区域时隐藏软键盘，并拦截短时间内的重复点击
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard hiding is decided on the press, before the touch reaches any view, so the
        // focused EditText loses focus even when the touched view consumes the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {

            //避免重复点击
            if (isFastDoubleClick()) {
                // Returning true consumes the release without dispatching it, so the view that
                // received the press never sees the ACTION_UP and no click fires.
                return true;
            }
        }
        // Views in the window get the event first; the superclass, which ends in onTouchEvent,
        // runs only when none of them consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; a null or any other focused view leaves the
        // keyboard alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict and use window coordinates on both sides. For example, an
            // EditText at (20,100) sized 300x50 spans x 20..320 and y 100..150, so a touch at
            // (200,160) falls outside, clears focus and returns true. A touch exactly on x=20 also
            // counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为短时间内的重复点击
     */
    public boolean isFastDoubleClick() {
        // Wall-clock time is used, so setting the clock backwards gives timeDiff <= 0, which also
        // counts as a repeat.
        long time = System.currentTimeMillis();
        long timeDiff = time - lastClickTime;
        // The stamp is updated on every call, whether or not the click is swallowed. With releases
        // at 1000, 1250 and 1500 ms, the second and third are both consumed because each comes 250
        // ms after the one before. The first call compares against 0, so it never counts as a
        // repeat.
        lastClickTime = time;
        return 0 >= timeDiff || timeDiff <= DEFAULT_TIME;
    }

    /**
     * When perm is already granted, this returns true and reports success through
     * checkPermissionResult at once. Otherwise it starts the system request and returns false, and
     * the outcome arrives later through onRequestPermissionsResult with the same code.
     */
    public boolean checkPermission(int code, String perm) {
        int checkPermission = checkSelfPermission(perm);
        if (checkPermission != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // 没有授予过权限就去请求这个权限
            requestPermissions(new String[]{perm}, code);
            return false;
        }
        checkPermissionResult(code, perm, true);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each requested permission gets one checkPermissionResult call with its own grant state;
        // when both arrays are empty, as on an interrupted request, nothing is reported.
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            if (grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                checkPermissionResult(requestCode, permissions[i], false);
            } else {
                checkPermissionResult(requestCode, permissions[i], true);
            }
        }
    }

    /**
     * Empty hook for subclasses to override; code identifies the request and result tells whether
     * perm is granted.
     */
    public void checkPermissionResult(int code, String perm, boolean result) {
    }

    public Fragment getContentFragment(){
        return null;
    }

    private int getRootContentViewResource() {
        return R.layout.activity_toolbar;
    }

    /**
     * 设置内容的 resource id
     */
    protected abstract int getContentViewResource();

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * No dialog is created while the activity is finishing; any exception thrown while creating or
     * showing it is printed and ignored.
     */
    public void showProgress() {
        try {
            if (progressDialog == null) {
                if (!isFinishing()) {
                    progressDialog = CustomProgressDialog.createDialog(this);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("");
                }
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgress() {
        // The isShowing check lets hideProgress be called before any showProgress, or more than
        // once.
        if (progressDialog!=null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 默认不使用 Eventus 总线
     */
    public boolean useEventBus() {
        // Override to return true so that onCreate registers and onDestroy unregisters this
        // activity with LibEventBusManager.
        return false;
    }

    /**
     * init all views and add events
     */
    protected abstract void initView();

    /**
     * @Description override this method to init title bar
     */
    protected abstract void initTitle(BaseTitleBarRes titleBar);

    /**
     * @Description override this method to init data
     */
    protected abstract void initData();

    /**
     * @Description override this method to get the menu layout xml file.
     */
    protected int getMenuLayout() {
        return R.menu.menu_just_text;
    }

    /**
     * 在初始化toolbarcontainer时调用此方法，设置右menu默认显示的字符串。
     */
    protected String getRightMenuDefaultText() {
        return "";
    }

    /**
     * @Description override this method to get the toolbar title
     */
    public abstract String getPageTitle();

    private void initToolbarContainer() {
        ImageView leftnav = (ImageView) findViewById(R.id.iv_left_nav);
        // The left icon is looked up here but not kept in a field, so its image can only be chosen
        // through getLeftNavIconRes before this method runs.
        leftnav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftNavClick();
            }
        });
        leftnav.setImageResource(getLeftNavIconRes());

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvRightNav = (ImageView) findViewById(R.id.iv_right_nav);
        mIvLeft2Nav = (ImageView) findViewById(R.id.iv_left2_nav);
        mTvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        // getRightMenuDefaultText is read once here; later changes go through setRightTitleText.
        mTvRightTitle.setText(getRightMenuDefaultText());

        // The right text and the right icon both route to onRightNavClick, and the view passed in
        // tells them apart.
        mTvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightNavClick(v);
            }
        });

        mIvLeft2Nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeft2NavClick();
            }
        });

        mIvRightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightNavClick(v);
            }
        });
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // getPageTitle is called twice, and a null title becomes an empty string.
        mTvTitle.setText(getPageTitle() == null ? "" : getPageTitle());

        mTitleLine = findViewById(R.id.v_title_line);
        // Resource ids are positive, so the default 0 keeps the background defined in the layout.
        if (getToolbarBgRes() > 0) {
            mToolbar.setBackgroundResource(getToolbarBgRes());
        }
        if (getTitleLineColor() != 0) {
            // Passed as a color value, not a resource id; opaque colours are negative ints.
            mTitleLine.setBackgroundColor(getTitleLineColor());
        }
        // Registering the toolbar as the action bar and then turning off its built-in title leaves
        // mTvTitle as the only visible title; getSupportActionBar is non-null right after
        // setSupportActionBar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * 右侧文字和右侧图标的点击事件
     */
    protected void onRightNavClick(View v) {

    }



    /**
     * 设置返回动作键的监听事件，默认执行返回操作
     */
    protected void onLeftNavClick() {
        // The back icon and the close icon both fall back to onBackPressed; override either method
        // to change that.
        onBackPressed();
    }

    /**
     * 设置关闭动作键监听事件，默认执行返回操作
     */
    protected void onLeft2NavClick() {
        onBackPressed();
    }

    /**
     * 通过此方法获取实际设置好的返回键icon，给初始化tootbarContainer提供参数;
     *
     * @return 返回值为R.mipmap..格式
     */
    protected int getLeftNavIconRes() {
        return R.mipmap.icon_back;
    }

    /**
     * 设置标题文本
     */
    protected void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    protected void setTitleText(int title) {
        mTvTitle.setText(title);
    }

    /**
     * 设置右侧标题文本
     */
    protected void setRightTitleText(String rightTitleText) {
        mTvRightTitle.setText(rightTitleText);
    }

    /**
     * 隐藏mTvRightTitle文本控件
     */
    protected void hideRightTitle() {
        mTvRightTitle.setVisibility(View.GONE);
    }

    protected void hideLeft2Nav() {
        mIvLeft2Nav.setVisibility(View.GONE);
    }

    protected void showLeft2Nav() {
        mIvLeft2Nav.setVisibility(View.VISIBLE);
    }


    protected void showRightTitle() {
        mTvRightTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 设置最右角默认显示的图标
     */
    protected void setRightTitleIcon(int iconRes) {
        mIvRightNav.setImageResource(iconRes);
    }
    /**
     * 通过字符串资源id设置右侧标题文本
     */
    protected void setRightTitleText(int rightTitleRes) {
        mTvRightTitle.setText(rightTitleRes);
    }

    protected int getToolbarBgRes() {
        return 0;
    }

    protected int getTitleLineColor() {
        return 0;
    }

    protected void hideToolbar() {
        // The divider line is hidden together with the toolbar, while hideTitleLine hides only the
        // line.
        mToolbar.setVisibility(View.GONE);
        mTitleLine.setVisibility(View.GONE);
    }

    protected void showToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mTitleLine.setVisibility(View.VISIBLE);
    }

    protected void hideTitleLine() {
        mTitleLine.setVisibility(View.GONE);
    }

}
