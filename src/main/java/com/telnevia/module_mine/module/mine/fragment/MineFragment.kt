/*
 * Drives the personal-center screen: it lists promotional entries fetched by the view model, shows
 * the logged-in user's id and avatar, opens web pages for feedback and sales support, and lets the
 * user change language and avatar. Changing the avatar runs as a chain: a bottom popup offers
 * camera or album, and a permission check gates each option. The picked or captured image returns
 * in onActivityResult and goes to a crop activity, and the crop output is uploaded before the
 * avatar is fetched again. The fields avatarTempFile and cropOutFile carry the image between these
 * steps, so each is set before the activity whose result reads it is started.
 */
package com.telnevia.module_mine.module.mine.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.helper.PermissionsRequester
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.ImageUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.basic.model.entity.User
import com.telnevia.bean.AdvertisingBean
import com.telnevia.bean.LocaleItem
import com.telnevia.module_base.base.BaseApplication
import com.telnevia.module_base.base.fragment.BaseFragment
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.net.Response
import com.telnevia.module_base.utils.GlideUtil
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.BasePopuWindow
import com.telnevia.module_base.widget.dialog.PermissionRequestDialog
import com.telnevia.module_base.widget.recyclerViewDecoration.LinearItemDecoration
import com.telnevia.module_mine.R
import com.telnevia.module_mine.databinding.MineFragmentBinding
import com.telnevia.module_mine.module.mine.adapter.AdvertisingAdapter
import com.telnevia.module_mine.module.mine.adapter.LocaleAdapter
import com.telnevia.module_mine.module.mine.viewmodel.MineFragmentViewModel
import java.io.File
import java.util.Locale
import java.util.UUID

/**
 * Screen fragment bound to MineFragmentViewModel and MineFragmentBinding; the view model supplies
 * the promotion list, the avatar, the upload and the saved language.
 */
class MineFragment : BaseFragment<MineFragmentViewModel, MineFragmentBinding>() {


    /*
    *   用户头像
    * */
    private lateinit var avatarTempFile :File
    /**
     * Set in performCrop just before the crop activity starts, and read in handleCropResult; the
     * isInitialized check there covers a crop result that arrives before any crop was started in
     * this instance.
     */
    private lateinit var cropOutFile :File

    /**
     * Created in initView; the observer in initExtras writes into it, so that callback must not
     * run before initView has set it.
     */
    private lateinit var advertisingAdapter:AdvertisingAdapter

    /**
     * Request codes that onActivityResult uses to tell an album pick, a camera capture and a crop
     * result apart.
     */
    companion object{
        /*
        *   从相册选择
        * */
        private const val REQUEST_SELECT_FROM_ALBUM = 10
        /*
        *   拍照
        * */
        private const val REQUEST_TAKE_PHOTO = 11
        /*
        *   裁切
        * */
        private const val REQUEST_CROP = 12
    }


    override fun initExtras() {
        initUserInfor()
        // On code 200 the list is shown in reverse order as a new mutable copy, so with a result
        // of [A, B, C] the adapter shows C, B, A; any other code leaves the current list as it is.
        mViewModel.getActivity().observe(this){
            if (it.code==200){
                advertisingAdapter.setNewInstance(ArrayList(it.result.reversed()))
            }
        }
    }

    /**
     * Fetches the avatar only when a user is logged in; with no user the avatar request is skipped
     * and the nickname is set to null, which leaves the text view empty.
     */
    private fun initUserInfor(){
        User.getLoginedInUser()?.let {
            // The avatar response is handled by mAvatarObserver, which loads the returned image
            // into the icon; handleCropResult calls this method again after an upload to refresh
            // the icon.
            mViewModel.getUserAvatar(it.uniqueId).observe(this,mAvatarObserver)
        }
        mBinding.tvNickname.text=User.getLoginedInUser()?.uniqueId
    }



    override fun getContentViewResource(): Int {
        return R.layout.mine_fragment
    }


    override fun initView(view: View) {
        mBinding.ry.layoutManager=LinearLayoutManager(context)
        advertisingAdapter= AdvertisingAdapter(R.layout.mine_item_advertising)
        mBinding.ry.addItemDecoration(LinearItemDecoration(0,ScreenUtil.dp2px(18f)))
        mBinding.ry.adapter=advertisingAdapter
        // Opens a web page with the clicked entry's title and url; the cast assumes that every
        // item in the adapter is an AdvertisingBean.
        advertisingAdapter.setOnItemClickListener{adapter,view,position->
            val item=adapter.data[position] as AdvertisingBean
            ARouterManager.startWebViewActivity(item.title, item.url)
        }
        initClickEvent()
        // Registers the denied-permission callback once when the view is set up, before any of the
        // avatar options can request permissions.
        initPermissionRequester()
    }

    private fun initClickEvent(){
        mBinding.ivUserIcon.setOnTouchListener(object : OnManTouchListener(){
            override fun onActionClick(v: View, event: MotionEvent) {
                showAvatarChangePopuWindow()
            }
        })
        mBinding.tvFeedback.setOnTouchListener(object : OnManTouchListener(){
            override fun onActionClick(v: View, event: MotionEvent) {
                // Only the device language is compared: a default locale of zh-TW yields zh, which
                // matches Locale.CHINESE and selects the Chinese page, while ja selects the
                // English page.
                val url: String = if (Locale.CHINESE.language != Locale.getDefault().language) {
                    "https://app.vendor.example/h5/#/facebook?type=en"
                } else {
                    "https://app.vendor.example/h5/#/facebook?type=ch"
                }
                ARouterManager.startWebViewActivity(resources.getString(R.string.personal_center_feedback), url)
            }
        })
        mBinding.tvLanguage.setOnTouchListener(object : OnManTouchListener(){
            override fun onActionClick(v: View, event: MotionEvent) {
                showLanguagePopuwindow()
            }
        })
        mBinding.tvSaleSupport.setOnTouchListener(object : OnManTouchListener(){
            override fun onActionClick(v: View, event: MotionEvent) {
                // Same language choice as the feedback link, but the page opens with an empty
                // title.
                ARouterManager.startWebViewActivity("", if (Locale.CHINESE.language != Locale.getDefault().language) {
                    "https://app.vendor.example/h5/#/sale?type=en"
                } else {
                    "https://app.vendor.example/h5/#/sale?type=ch"
                })
            }
        })
        mBinding.tvMore.setOnTouchListener(object : OnManTouchListener(){
            override fun onActionClick(v: View, event: MotionEvent) {
                ARouterManager.startAppInfoActivity()
            }
        })
    }

    /*************************************                更换头像                             ****************************************************/
    private val mPermissionsRequester by lazy{
        PermissionsRequester(this)
    }

    /**
     * Hands the system result to mPermissionsRequester, whose callback from
     * initPermissionRequester then receives any denied permissions.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionsRequester.onRequestPermissionsResult(REQUEST_SELECT_FROM_ALBUM, permissions, grantResults)
    }

    fun showAvatarChangePopuWindow(){
        // Builds a new popup on each tap; the cast requires the fragment to be attached to an
        // Activity.
        val popuWindow = BasePopuWindow(context as Activity)
        popuWindow.animationStyle=R.style.popwindow_bottom_anim_style
        popuWindow.setContentView(R.layout.mine_avatar_setting)
        popuWindow.isOutsideTouchable=true
        popuWindow.showAtLocation(mBinding.root, Gravity.BOTTOM,0,0)
        // The camera and album options leave the popup open; it closes only through iv_dismiss or
        // a touch outside.
        popuWindow.contentView.findViewById<View>(R.id.tv_take_picture).setOnClickListener {
            //拍照
            toTakePicture()
        }
        popuWindow.contentView.findViewById<View>(R.id.tv_select_pictures).setOnClickListener {
            //从相册中选择图片
            toSelectPicture()
        }

        popuWindow.contentView.findViewById<View>(R.id.iv_dismiss).setOnTouchListener(object : OnManTouchListener(){
            override fun onActionClick(v: View, event: MotionEvent) {
                popuWindow.dismiss()
            }
        })
    }

    /**
     * 选择照片
     */
    private fun toSelectPicture() {
        val permissions: MutableList<String> = ArrayList()
        var list = mutableListOf<PermissionRequestDialog.Item>()

        // Below Android 13 the album needs WRITE_EXTERNAL_STORAGE; from Android 13 on the three
        // READ_MEDIA permissions are requested instead, while the explanation dialog lists only
        // the images entry.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            list.add(PermissionRequestDialog.Item(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.str_tv_storage),
                getString(R.string.str_tv_storage_Instruction)))
            if (mPermissionsRequester.hasPermissions(permissions)) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, REQUEST_SELECT_FROM_ALBUM)
            } else {
                // Shows an explanation first and asks the system only on OK; cancel does nothing.
                // Once permission is granted the picker does not open by itself, so the user has
                // to tap the option again.
                PermissionRequestDialog(requireActivity(), list)
                    .setCancelClickListener { }
                    .setOkClickListener { mPermissionsRequester.checkAndRequest(permissions) }.show()
            }
        } else {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)

            list.add(
                PermissionRequestDialog.Item(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    getString(R.string.str_tv_album),
                    getString(R.string.str_tv_storage_Instruction)
                )
            )
            if (mPermissionsRequester.hasPermissions(permissions)) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, REQUEST_SELECT_FROM_ALBUM)
            } else {
                PermissionRequestDialog(requireActivity(), list)
                    .setCancelClickListener { }
                    .setOkClickListener { mPermissionsRequester.checkAndRequest(permissions) }
                    .show()
            }
        }
    }

    /**
     * 开启权限请求回调监听
     */
    private fun initPermissionRequester() {
        // Runs after a permission request; an empty denied list means everything was granted and
        // nothing happens.
        mPermissionsRequester.setCallback{ deniedPermissions->
            if (deniedPermissions.isNotEmpty()){
                // The dialog cannot be dismissed by back or an outside touch, so the user must
                // choose cancel or the positive button.
                DefaultAlertDialog(requireActivity())
                    .setMessage("lack_permission_msg")
                    .setNegativeButton(android.R.string.cancel, null).setCancelable(false)
                    .setBackgroundColor(Color.parseColor("#ffeff0f4"))
                    .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
                    .setPositiveButton("授权") {
                        // Requests again only the permissions that were denied, copied into a new
                        // list.
                        mPermissionsRequester.checkAndRequest(ArrayList(deniedPermissions))
                    }
                    .show()
            }
        }
    }

    /**
     * 拍照
     */
    private fun toTakePicture() {
        val permissionList: MutableList<String> = ArrayList()
        val list = mutableListOf<PermissionRequestDialog.Item>()

        permissionList.add(Manifest.permission.CAMERA)
        list.add(PermissionRequestDialog.Item(
            Manifest.permission.CAMERA,
            getString(R.string.str_tv_camera),
            getString(R.string.str_tv_camera_Instruction)))
        // avatarTempFile is assigned only on this granted path, so the camera branch of
        // handleImageSelectResult finds it set only after a capture was started here.
        if (mPermissionsRequester.hasPermissions(permissionList)) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Each capture gets a new random .png name in the app cache directory, and the camera
            // writes the photo to the Uri of that file.
            avatarTempFile = File(BaseApplication.instance.cacheDir, "${UUID.randomUUID()}.png")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.toUri(avatarTempFile, BaseApplication.instance))
            startActivityForResult(intent, REQUEST_TAKE_PHOTO)
        } else {
            PermissionRequestDialog(requireActivity(), list)
                .setCancelClickListener { }
                .setOkClickListener { mPermissionsRequester.checkAndRequest(permissionList) }.show()
        }
    }

    override fun checkPermissionResult(
        permissionID: Int,
        permission: String?,
        result: Boolean
    ) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed activities return here with nothing changed; a cancelled camera
        // capture leaves its cache file unused.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_SELECT_FROM_ALBUM, REQUEST_TAKE_PHOTO -> {
                // Album and camera share one handler; the flag chooses where the image path comes
                // from.
                val byTaskPhoto = requestCode == REQUEST_TAKE_PHOTO
                handleImageSelectResult(byTaskPhoto, data)
            }
            REQUEST_CROP -> {
                handleCropResult()
            }
        }
    }

    /**
     * 处理选择的图片
     */
    fun handleImageSelectResult(byTaskPhoto: Boolean, data: Intent?) {
        var path: String? = null
        // Camera results take the path of the file passed as EXTRA_OUTPUT, because the camera
        // writes there; album results resolve the content Uri from the returned Intent to a file
        // path.
        path = if (byTaskPhoto) {
            if (::avatarTempFile.isInitialized) avatarTempFile.absolutePath else null
        } else {
            if (data?.data != null) {
                FileUtils.getFileRealPath(appContext, data.data!!)
            } else {
                null
            }
        }
        // A null path, from a missing Uri or an unset temp file, ends the flow without a crop.
        if (path != null) {
            performCrop(File(path))
        }
    }

    /**
     * 裁剪指定图片
     *
     * @param inputFile 待裁剪图片
     */
    private fun performCrop(inputFile: File) {
        // The crop output goes to the public Pictures directory under the input file's name, unless
        // that would be the input file itself, so the same name can exist in both places.
        cropOutFile = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ), inputFile.name
        )
        if (cropOutFile.absolutePath == inputFile.absolutePath) {
            cropOutFile = File(cropOutFile.parentFile, "${UUID.randomUUID()}.png")
        }
        // Builds a crop request for inputFile with the numeric arguments 1, 1, 512, 512 and PNG
        // output written to cropOutFile.
        val intent = ImageUtils.getCropImageIntent(
            appContext, inputFile, 1, 1, 512, 512, cropOutFile,
            Bitmap.CompressFormat.PNG
        )
        // Lets the crop activity write to the output Uri it receives.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            // If no activity can handle the crop request the start throws, and a toast is shown in
            // place of a crash.
            startActivityForResult(intent, REQUEST_CROP)
        } catch (e: Exception) {
            ToastUtils.showShort(R.string.system_not_support)
        }
    }

    /**
     * 处理裁剪结果
     */
    fun handleCropResult() {
        // Proceeds only if a crop was started and the crop activity actually wrote the output
        // file.
        if (::cropOutFile.isInitialized && cropOutFile.exists()) {
            // Shows the cropped file at once, before the upload finishes.
            GlideUtil.loadImageView(context,cropOutFile.getPath(),mBinding.ivUserIcon)
            showProgress()
            // Requires a logged-in user, because the !! throws when there is none.
            val data = mViewModel.upAvatar(User.getLoginedInUser()!!.uniqueId, cropOutFile.path)
            data.observe(this){
                // Any response, success or not, ends the progress and fetches the avatar again, so
                // the icon then shows what the server returns.
                hideProgress()
                initUserInfor()
            }
        }
    }

    /**
     * On code 200 the message field is taken as the image path or url and loaded as a circle into
     * the user icon, with R.mipmap.ic_logo passed along; other codes leave the icon unchanged.
     */
    private val mAvatarObserver = Observer<Response<Any>> {
        if (it.code == 200) {
            GlideUtil.loadImageViewCircle(
                context,
                it.message as String?,
                mBinding.ivUserIcon,R.mipmap.ic_logo)
        }
    }

    private val mManTouchListener = object : OnManTouchListener(){
        override fun onActionClick(v: View, event: MotionEvent) {
            v.id
        }
    }

    fun showLanguagePopuwindow(){
        val popuWindow = BasePopuWindow(context as Activity)
        popuWindow.animationStyle=R.style.popwindow_bottom_anim_style
        popuWindow.setContentView(R.layout.mine_popu_language_setting)
        popuWindow.isOutsideTouchable=true
        popuWindow.showAtLocation(mBinding.root, Gravity.BOTTOM,0,0)
        popuWindow.contentView.findViewById<View>(R.id.iv_dismiss).setOnTouchListener(object : OnManTouchListener(){
            override fun onActionClick(v: View, event: MotionEvent) {
                popuWindow.dismiss()
            }
        })


        // A new RecyclerView, adapter and divider come with each popup, so decorations do not pile
        // up across openings.
        val recyclerView = popuWindow.contentView.findViewById<RecyclerView>(R.id.rv_locale)
        recyclerView.layoutManager=LinearLayoutManager(context)
        val localeAdapter=LocaleAdapter()
        val localeList = mutableListOf<LocaleItem>()
        // The order of this list fixes the row positions used by the mapping below: 0 is the
        // system language, 1 is Simplified Chinese and so on up to 12, so a language added here
        // needs a matching entry there.
        localeList.add((LocaleItem(resources.getString(R.string.language_system),null)))
        localeList.add((LocaleItem("简体中文","zh-CN")))
        localeList.add((LocaleItem("English","en-")))
        localeList.add((LocaleItem("日本語","ja-JP")))
        localeList.add((LocaleItem("čeština","cs-CZ")))
        localeList.add((LocaleItem("한국어","ko-KR")))
        localeList.add((LocaleItem("P\u0443\u0441\u0441\u043a\u0438\u0439","ru-RU")))
        localeList.add((LocaleItem("Español","es-ES")))
        localeList.add((LocaleItem("Français","fr-FR")))
        localeList.add((LocaleItem("Deutsch","de-DE")))
        localeList.add((LocaleItem("Polski","pl-PL")))
        localeList.add((LocaleItem("Italiano","it-IT")))
        localeList.add((LocaleItem("Português","pt-PT")))
        localeAdapter.setList(localeList)
        // Closes the popup and saves the chosen row's locale string, which is null for the system
        // row.
        localeAdapter.setOnItemSelectedLisenner { viewID, position ->
            popuWindow.dismiss()
            mViewModel.saveLanguage(localeAdapter.data[position].locale)
        }
        recyclerView.adapter=localeAdapter
        // Maps the saved language string to its row. For example ja-JP gives 3, the Japanese row,
        // while zh also maps to row 1, and any unknown value or null falls to row 0. English must
        // be stored as en- exactly, or it falls to row 0.
        val position = when(mViewModel.getLanguage()){
            "zh-CN"->1
            "zh"->1
            "en-"->2
            "ja-JP"->3
            "cs-CZ"->4
            "ko-KR"->5
            "ru-RU"->6
            "es-ES"->7
            "fr-FR"->8
            "de-DE"->9
            "pl-PL"->10
            "it-IT"->11
            "pt-PT"->12
            else->0
        }
        // Highlights the saved language and scrolls it into view, so a row far down the list is
        // visible when the popup opens.
        localeAdapter.selectedPosition=position
        recyclerView.scrollToPosition(position)

        val dividerItemDecoration = DividerItemDecoration(context,DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.layer_divider,null))
        recyclerView.addItemDecoration(dividerItemDecoration)


    }
}
