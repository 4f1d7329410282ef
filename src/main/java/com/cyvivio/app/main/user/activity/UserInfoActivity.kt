/*
 * Shows the signed-in user's nickname, account, phone and avatar, and lets the user replace the
 * avatar by picking or photographing an image. A tap on the avatar row leads through a
 * camera-permission dialog and a choice dialog to ImageHelper. The chosen file goes to cropResult,
 * which uploads it with UploadFileModel. uploadSuccess then sends the returned path through
 * userViewModel.modifyHeader, and the modifyHeadResult observer calls modSuccess, which shows the
 * icon, stores the profile and posts MessageEvent type 3. The fields url and userInfoBean carry
 * the new path from uploadSuccess to modSuccess, and ImageHelper needs the activity-result and
 * permission callbacks forwarded here.
 */
package com.cyvivio.app.main.user.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.market.feature.entity.UploadImage
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.contract.UserInfoContract
import com.cyvivio.app.main.user.presenter.UserInfoPresenter
import com.cyvivio.app.main.user.viewmodel.UserViewModel
import com.cyvivio.app.main.web.model.UploadFileModel
import com.cyvivio.app.widget.dialog.CommonDialog
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.ImageHelper
import com.cyvivio.common.PermissionHelper
import com.cyvivio.common.PermissionUtils
import com.cyvivio.common.event.MessageEvent
import java.io.File
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.ImageUtils
import net.valvarex.toolkit.log.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserInfoActivity : BaseActivity(), UserInfoContract.View {

    /**
     * Created on first use and scoped to this activity, so every access gets the same
     * UserViewModel instance.
     */
    private val userViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    private var presenter: UserInfoContract.Presenter? = null
    /**
     * Local copy of the stored profile; uploadSuccess changes its pic and modSuccess writes it
     * back through AccountUtil.
     */
    private var userInfoBean: UserInfoBean? = null

    /**
     * 新获取到的头像
     */
    private var url: String? = null
    private var ivHeadIcon: ImageView? = null
    private var tvNickName: TextView? = null
    private var tvAccount: TextView? = null
    private var tvPhone: TextView? = null
    private var layoutNickName: View? = null
    private var layoutPassword: View? = null
    private  var layoutHead: View? = null
    private var imageHelper: ImageHelper? = null
    private var uploadFileModel: UploadFileModel? = null

    companion object {

        const val TAG = "UserInfoActivity"
        const val REQUEST_MANAGER_PERMISSION = 9999

        /**
         * No extras are passed because the screen reads everything it shows from AccountUtil.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, UserInfoActivity::class.java))
        }
    }

    /**
     * With no stored user info, the screen opens login and finishes without filling views or
     * setting a presenter. The view-model observer is still registered on that path.
     */
    override fun initData() {
        imageHelper = ImageHelper(this)
        userInfoBean = AccountUtil.getUserInfo(this)
        uploadFileModel = UploadFileModel()
        if (null == userInfoBean) {
            LoginActivity.startActivity(this)
            finish()
        } else {
            setView()
            setPresenter(UserInfoPresenter(this))
        }

        // Null results are ignored, so only a non-null modify result leads to saving the profile
        // and posting the refresh event.
        userViewModel.modifyHeadResult.observe(this, Observer {
            if(it != null){
                modSuccess()
            }
        })
    }

    override fun initView() {
        ivHeadIcon = findViewById(R.id.iv_head_icon)
        tvNickName = findViewById(R.id.tv_nickname)
        tvAccount = findViewById(R.id.tv_account)
        tvPhone = findViewById(R.id.tv_phone)
        layoutNickName = findViewById(R.id.layout_nickname)
        layoutPassword = findViewById(R.id.layout_password)
        layoutHead = findViewById(R.id.layout_head)
        setBtnBack()
        setCenterTitle(R.string.user_info_center_title)
        setClickListener()
    }

    override fun getLayoutResource() = R.layout.activity_user_info

    override fun onDestroy() {
        super.onDestroy()
        // Frees ImageHelper resources once the activity is gone.
        imageHelper?.release()
    }

    /**
     * Missing values fall back: loginName null or empty shows AccountUtil.getAccount, a null
     * mobile shows empty text, and a null pic becomes "" so setHeadIcon shows the default avatar.
     */
    private fun setView() {
        tvNickName?.text = userInfoBean?.nickName
        tvAccount?.text = if (!TextUtils.isEmpty(userInfoBean?.loginName)){
            userInfoBean?.loginName
        }else{
            AccountUtil.getAccount(this)
        }

        tvPhone?.text = userInfoBean?.mobile ?: ""
        setHeadIcon(userInfoBean?.pic ?: "")
    }

    /**
     * An empty or null url skips loading and sets the default avatar directly.
     */
    private fun setHeadIcon(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            ImageUtils.displayImage(this, url, ivHeadIcon) {
                // A null result means the load failed, so the default avatar is set, posted to the
                // UI thread in case the callback runs off it. The callback returns whether it was
                // null.
                if (it == null) {
                    runOnUiThread {
                        ivHeadIcon?.setImageResource(R.mipmap.icon_default_avatar)
                    }
                }
                it == null
            }
        } else {
            ivHeadIcon?.setImageResource(R.mipmap.icon_default_avatar)
        }

    }

    override fun setPresenter(presenter: UserInfoContract.Presenter) {
        this.presenter = presenter
    }

    private fun setClickListener() {
        layoutNickName?.setOnClickListener {
            ModifyNickNameActivity.startActivity(this)
        }

        layoutPassword?.setOnClickListener {
            ForgetPasswordActivity.startActivity(this, "FROM_MODIFICATION_PWD")
        }

        layoutHead?.setOnClickListener {
            // The dialog's second callback value is compared with PERMISSION_GRANTED, and only
            // that value opens the source-choice dialog.
            PermissionHelper.showCameraPermissionDialog(mActivity) { permission, requestCode, explain ->
                if (requestCode == PackageManager.PERMISSION_GRANTED) {
                    val builder = CommonDialog.Builder(this)
                    builder.setTitle(R.string.dialog_select)
                        .setTitleGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                        .setContentTextSize(16f)
                        .setItems(R.array.upload_file) { dialogInterface, i -> // i = 0 选择照片    i = 1 照相机
                            when (i) {
                                0 -> {
                                    // The selected file goes straight to cropResult; the bitmap
                                    // and crop flag are unused.
                                    imageHelper?.selectImage(object :
                                        ImageHelper.OnImageSelectListener {
                                        override fun onImageSelected(
                                            bitmap: Bitmap,
                                            bitmapFile: File,
                                            isCrop: Boolean
                                        ) {
                                            cropResult(bitmapFile)
                                        }

                                        override fun onImageSelectedResult(
                                            requestCode: Int,
                                            resultCode: Int,
                                            data: Intent?
                                        ) {

                                        }
                                    }, false)
                                }
                                1 -> {
                                    // The camera branch checks CAMERA again before capturing. If
                                    // it is missing, it requests it with code 0x001, and the grant
                                    // result is forwarded to imageHelper in
                                    // onRequestPermissionsResult rather than starting a capture
                                    // here.
                                    if (PermissionUtils.hasPermission(
                                            this,
                                            Manifest.permission.CAMERA
                                        )
                                    ) {
                                        imageHelper?.captureImage(
                                            { bitmap, file, isCrop -> cropResult(file) },
                                            false
                                        )
                                    } else {
                                        PermissionUtils.requestPermissions(
                                            this, 0x001,
                                            Manifest.permission.CAMERA
                                        )
                                    }
                                }
                                else -> {
                                }
                            }

                        }
                    builder.create().show()
                }
            }
        }
    }

    /**
     * A null file does nothing. Otherwise it shows the wait dialog and uploads; only the first
     * entry of a non-empty result is used as the new avatar path.
     */
    fun cropResult(cropFile: File?) {
        if (null != cropFile) {
            showWaitDialog()
            try {
                // uploadFileModel is set in initData, before any click can reach this call.
                uploadFileModel!!.uploadFile(
                    this,
                    cropFile
                ) { result: List<UploadImage>, i: Int?, msg ->
                    if (result.isNotEmpty()) {
                        uploadSuccess(result[0].path)
                    } else {
                        // An empty upload result on Android 11 or later without all-files access
                        // offers the settings page; otherwise the server message is toasted. The
                        // wait dialog is dismissed in both cases.
                        runOnUiThread {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                                // 未开启全部文件访问权限时，提示用户开启后重试
                                DialogManager.showCancellation(
                                    this,
                                    "您可能访问了系统文件，是否打开访问全部文件权限，再次尝试？"
                                ) { text, which, extra ->
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // 申请全部文件访问权限
                                        requestManagerPermission()
                                    }
                                }
                            } else {
                                toast(msg)
                            }
                            dismissWaitDialog()
                        }
                        LogUtils.DEBUG.i("修改头像失败")
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown while starting the upload are caught here; the result
                // callback runs outside this try.
                LogUtils.DEBUG.e(TAG, e.message)
            }
            // Logged once the upload has been started, before its result arrives.
            LogUtils.DEBUG.d(TAG, "cropFile=" + cropFile.absolutePath)
        }
    }

    /**
     * The new path is kept in url and the cached profile, but it is not yet stored; that happens
     * in modSuccess once the server accepts modifyHeader. A null nickname is sent as "".
     */
    override fun uploadSuccess(url: String) {
        this.url = url
        userInfoBean?.pic = url
        //更新本地用户信息
        dismissWaitDialog()

        LogUtils.DEBUG.i("修改头像成功：$url")
        val nickName = userInfoBean?.nickName
        userViewModel.modifyHeader(url,nickName?:"")
    }

    /**
     * Depends on url and userInfoBean set by uploadSuccess. If the upload returned "x.png", the
     * icon loads "x.png" and the stored profile gets pic = "x.png" before the event is posted.
     */
    override fun modSuccess() {
        setHeadIcon(url)
        AccountUtil.putUserInfo(this, userInfoBean)

        // Type 3 is the same value onMessageEvent treats as "profile changed", so listeners reload
        // stored user info.
        val event = MessageEvent(3)
        EventBus.getDefault().post(event)
    }

    override fun showMessage(msg: String) {
        dismissWaitDialog()
        CommonUtils.showToast(this, msg)
    }

    // 跳转去开权限页
    private fun requestManagerPermission() {
        val activity = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:" + activity.packageName)
                startActivityForResult(intent, REQUEST_MANAGER_PERMISSION)
            }
        }
    }

    /**
     * Runs on the main thread, so setView can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Rereads the stored profile rather than trusting the cached copy, so nickname changes
        // made on other screens show up here.
        if (event.type == 3) { //修改信息后
            userInfoBean = AccountUtil.getUserInfo(this)
            setView()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including REQUEST_MANAGER_PERMISSION, is passed to ImageHelper; its
        // exceptions are logged instead of crashing the screen.
        try {
            imageHelper?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            LogUtils.ERROR.e(e.message)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the CAMERA grant and ImageHelper's own requests on to ImageHelper.
        imageHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
