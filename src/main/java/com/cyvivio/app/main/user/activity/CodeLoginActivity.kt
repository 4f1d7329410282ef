/*
 * Signs a user in, or binds a phone number in bind mode, with a phone number and an SMS
 * verification code. initView sets up observers on LoginViewModel and a LauncherPresenter callback
 * view, finds the views and sets labels from the "uiType" intent extra; initData installs
 * CodeLoginPresenter and prefills the stored mobile. Code requests and logins go to LoginViewModel
 * when AppManager.isUseUnifyAuthService is set, otherwise to the presenters. Both login paths end
 * in dismiss() plus a toast, and a successful one also posts MessageEvent(2) and finishes. A
 * successful code request locks the get-code label behind a 60-second countdown.
 */
package com.cyvivio.app.main.user.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.entity.UserLoginItem
import com.cyvivio.app.main.launcher.contract.LauncherContract
import com.cyvivio.app.main.launcher.presenter.LauncherPresenter
import com.cyvivio.app.main.preference.Preferences
import com.cyvivio.app.main.user.bean.WxUserInfoBean
import com.cyvivio.app.main.user.contract.CodeLoginContract
import com.cyvivio.app.main.user.presenter.CodeLoginPresenter
import com.cyvivio.app.main.user.viewmodel.LoginViewModel
import com.cyvivio.app.main.userset.activity.ProtocolActivity
import com.cyvivio.app.widget.dialog.LoadingDialog
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.Constant
import com.cyvivio.common.PhoneUtil
import com.cyvivio.common.bindDropDown
import com.cyvivio.common.event.MessageEvent
import com.cyvivio.common.toDividerForm
import com.cyvivio.util.AppManager
import com.cyvivio.util.SmsType

import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

import org.greenrobot.eventbus.EventBus

class CodeLoginActivity : BaseActivity(), CodeLoginContract.View {

    private var tvCodeHint: TextView? = null
    private var etPhone: EditText? = null
    /**
     * Cleared by the history drop-down's onSelect when the chosen number differs from the one
     * already typed.
     */
    internal var etCode: EditText? = null
    private var btnLogin: TextView? = null
    private var phoneSpinner: Spinner? = null
    private var btnCodeLogin: TextView? = null
    private var tvProtocolView: TextView? = null
    private var tvIvLogo: TextView? = null
    private var cbProtocolView: CheckBox? = null
    /**
     * Assigned a new loading dialog on each accepted login tap; dismiss() cancels it on both login
     * result paths.
     */
    private var mLoginDialog: AlertDialog? = null

    /**
     * Handles the bind-mode login, and the normal login when the unified auth service is off.
     */
    private var mLoginPresenter: LauncherPresenter? = null

    /**
     * Installed by initData through setPresenter; the get-code click does nothing while this is
     * null.
     */
    private var presenter: CodeLoginContract.Presenter? = null

    var loginViewModel: LoginViewModel? = null

    var wxUserInfoBean : WxUserInfoBean?= null

    /**
     * UI_TYPE_CODE_LOGIN (0) unless the intent carries "uiType"; decides labels, the login call
     * and whether WxUserInfoBean data is loaded.
     */
    private var uiType = UI_TYPE_CODE_LOGIN

    override fun initView() {
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        loginViewModel?.errorMsg?.observe(this, Observer {
            toast(it)
        })
        loginViewModel?.loginStatus?.observe(this, Observer {
            // Success mirrors LauncherPresenter's loginSuccess: close the dialog, toast, post
            // MessageEvent(2), finish.
            if (it.isSuccess){
                dismiss()
                toast(R.string.login_success)
                EventBus.getDefault().post(MessageEvent(2))
                finish()
            }else{
                val code = it.code()
                val message = it.message()
                //错误码显示本地提示语
                val localMsgId: Int = Constant.checkErrorMessageByCode(code)
                // checkErrorMessageByCode returns -1 when no local string exists, so the server
                // message is shown instead; unlike the presenter path, no " code=" suffix is added
                // here.
                if (localMsgId != -1) {
                    toast(getString(localMsgId))
                } else {
                    toast(message)
                }
                dismiss()
            }
        })
        loginViewModel?.codeStatus?.observe(this, Observer {
            // Any code other than RES_GET_CODE_SUCCESS goes to getCodeFail, which re-enables the
            // get-code label.
            if (it.code==LoginViewModel.RES_GET_CODE_SUCCESS){
                getCodeSuccess()
            }else{
                getCodeFail(it.message!!)
            }
        })

        // Must be read before switchBindMobileOrLogin and the click listeners, which branch on it.
        uiType = intent.getIntExtra("uiType", UI_TYPE_CODE_LOGIN)
        tvCodeHint = findViewById(R.id.tv_code_hint)
        etPhone = findViewById(dz.astock.gdd.R.id.et_phone)
        phoneSpinner = findViewById(R.id.spinner_phone)
        btnLogin = findViewById(R.id.btn_login)
        etCode = findViewById(dz.astock.gdd.R.id.et_code)
        btnCodeLogin = findViewById(R.id.btn_code_login)
        cbProtocolView = findViewById(R.id.btn_contract_protocol_cb_id)
        tvProtocolView = findViewById(R.id.btn_contract_title_id)
        tvIvLogo = findViewById(R.id.iv_logo)

        //区号文字颜色
        try {
            // If the spinner has no first child yet, the cast throws; the catch prints the trace
            // and initView carries on.
            val selectedTxV = phoneSpinner?.getChildAt(0) as TextView
            selectedTxV.setTextColor(
                UIUtils.getColorByAttr(
                    this@CodeLoginActivity,
                    R.attr.login_area_code_text
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both callbacks move their work to the UI thread with runOnUiThread before touching the
        // dialog or views.
        mLoginPresenter = LauncherPresenter(object : LauncherContract.SimpleView() {

            override fun getViewContext(): Context {
                return this@CodeLoginActivity
            }

            override fun loginSuccess() {
                runOnUiThread {
                    dismiss()
                    toast(R.string.login_success)
                    EventBus.getDefault().post(MessageEvent(2))
                    finish()
                }
            }

            override fun showMessage(loginMode: Int, code: Int, message: String) {
                runOnUiThread {

                    dismiss()
                    //错误码显示本地提示语
                    val localMsgId: Int = Constant.checkErrorMessageByCode(code)

                    if (localMsgId != -1) {
                        // Local text gets the numeric code appended, so a mapped code N shows as
                        // "<local text> code=N".
                        toast(getString(localMsgId) + " code=" + code)
                    } else {
                        toast(message)
                    }

                }

            }
        })
        // The checkbox starts from the stored agreement flag; checkParam blocks both buttons until
        // it is checked.
        cbProtocolView?.isChecked = Preferences.get().statePreference.isAgreedLoginProtocol
        findViewById<View>(R.id.tv_app_title_divider).visibility = View.GONE
        setCenterTitle("")
        setBtnBack()
        setClickListener()
        switchBindMobileOrLogin(uiType)

        // Only bind mode loads this; the bind-mode login click sends nothing when it is null.
        if(uiType == UI_TYPE_BIND_MOBILE) {
            wxUserInfoBean = AccountUtil.getWxUserInfo(mActivity)
        }

        val moreV = findViewById<ImageView>(R.id.login_phone_more_iv_id)
        val dividerV = findViewById<View>(R.id.login_phone_divider_id)
        val items = AccountUtil.getUserLoginAccount(mActivity)
        updateMobileLoginHistory(items, etPhone!!, moreV, dividerV)
    }

    override fun initData() {
        setPresenter(CodeLoginPresenter(this))
        initAccount()
    }

    private fun initAccount() {
        val phone = AccountUtil.getMobile(this)
        // No prefill when no mobile is stored or the stored one equals the guest account.
        if (TextUtils.isEmpty(phone) || APIConfig.getGuestAccount() == phone) {
            return
        }
        val editPhone = this.etPhone
        if (editPhone != null) {
            editPhone.setText(phone)
            // Moves the cursor to the end of the prefilled number.
            editPhone.setSelection(editPhone.text.length)
        }
    }

    private fun setClickListener() {
        tvCodeHint!!.setOnClickListener(View.OnClickListener {
            val phone = etPhone!!.text.toString()
            val areaCode = phoneSpinner!!.selectedItem.toString()
            //获取验证码时验证码尚未输入，用占位值跳过校验
            if (!checkParam(phone, areaCode, "111")) return@OnClickListener
            if (presenter != null) {
                // Made unclickable before the request so repeated taps send no second request;
                // getCodeSuccess keeps it locked, getCodeFail reopens it.
                tvCodeHint!!.isClickable = false
                // The view-model path sends only the phone and SmsType.LOGIN; the presenter path
                // also sends the area code via PhoneUtil.getTranche.
                if (AppManager.isUseUnifyAuthService){
                    loginViewModel!!.getCode(phone,SmsType.LOGIN)
                }else{
                    presenter!!.getCode(phone, PhoneUtil.getTranche(areaCode))
                }
            }
        })

        btnLogin!!.setOnClickListener(View.OnClickListener {
            val phone = etPhone!!.text.toString()
            val areaCode = phoneSpinner!!.selectedItem.toString()
            val authCode = etCode!!.text.toString()
            if (!checkParam(phone, areaCode, authCode)) return@OnClickListener
            // Shown before the request starts; any later result closes it through dismiss().
            mLoginDialog = LoadingDialog.showLoginDialog(this)

            // Bind mode sends openid, nickname and headimgurl along with the code; presenter login
            // mode sends empty strings in their place.
            if(uiType == UI_TYPE_BIND_MOBILE) {
                if(wxUserInfoBean != null) {
                    LogUtils.DEBUG.i(wxUserInfoBean.toString())
                    mLoginPresenter!!.codeLogin(phone, authCode,wxUserInfoBean!!.openid,wxUserInfoBean!!.nickname,wxUserInfoBean!!.headimgurl)
                }
            } else {
                if (AppManager.isUseUnifyAuthService){
                    loginViewModel!!.codeLogin(phone,authCode)
                }else{
                    mLoginPresenter!!.codeLogin(phone, authCode,"","","")
                }
            }
        })

        btnCodeLogin!!.setOnClickListener {
            finish()
        }

        // Tapping the protocol title toggles the checkbox as well.
        tvProtocolView!!.setOnClickListener { view ->
            cbProtocolView!!.isChecked = !cbProtocolView!!.isChecked
        }

        findViewById<View>(R.id.btn_contract_service_protocol_id).setOnClickListener { v2 ->
            ProtocolActivity.start(
                mActivity, "服务协议", true,
                ProtocolActivity.SERVICE_PROTOCOL,
                ProtocolActivity::class.java
            )
        }
        findViewById<View>(R.id.btn_contract_privacy_service_id).setOnClickListener { v2 ->
            ProtocolActivity.start(
                mActivity, "世基黄蓝带风险揭示书", true,
                ProtocolActivity.RISK_PROTOCOL,
                ProtocolActivity::class.java
            )
        }
    }

    /**
     * Checks phone, area code, auth code, then agreement, in that order; the first failure shows
     * its toast and returns false.
     */
    private fun checkParam(
        phone: String,
        areaCode: String,
        authCode: String
    ): Boolean {
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast(this, R.string.phone_empty_hint)
            return false
        }

        if (TextUtils.isEmpty(areaCode)) {
            CommonUtils.showToast(this, R.string.area_code_empty_hint)
            return false
        }

        if (TextUtils.isEmpty(authCode)) {
            CommonUtils.showToast(this, R.string.code_empty_hint)
            return false
        }


        // The agreement check runs last, so a missing field is reported before the agreement
        // prompt.
        if (!cbProtocolView!!.isChecked) {
            CommonUtils.showToast(this, "您需要阅读并同意《服务协议》")
            return false
        }
        return true
    }

    override fun setPresenter(presenter: CodeLoginContract.Presenter) {
        this.presenter = presenter
    }

    override fun getCodeSuccess() {
        tvCodeHint!!.isEnabled = false
        tvCodeHint!!.isClickable = false
        tvCodeHint!!.setTextColor(
            UIUtils.getColorByAttr(
                mActivity,
                R.attr.register_auth_code_disable
            )
        )
        // 60000 ms with 1000 ms ticks; at 59000 ms left the label shows the count-down string
        // filled with "59".
        val countdownTime = 60000
        object : CountDownTimer(countdownTime.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtils.DEBUG.d("获取验证码倒计时", millisUntilFinished.toString() + "")
                val countDownContent = String.format(
                    resources.getString(R.string.code_login_count_down),
                    (millisUntilFinished / 1000).toString() + ""
                )
                tvCodeHint!!.text = countDownContent
            }

            /**
             * Restores the label to the same state getCodeFail sets, allowing a new request.
             */
            override fun onFinish() {
                tvCodeHint!!.isEnabled = true
                tvCodeHint!!.isClickable = true
                tvCodeHint!!.setText(R.string.btn_get_code)
                tvCodeHint!!.setTextColor(
                    UIUtils.getColorByAttr(
                        mActivity,
                        R.attr.register_auth_code
                    )
                )
            }
        }.start()
    }

    /**
     * Resets the label as the countdown's onFinish does, but right away, then shows the message.
     */
    override fun getCodeFail(message: String) {
        tvCodeHint!!.isEnabled = true
        tvCodeHint!!.isClickable = true
        tvCodeHint!!.setText(R.string.btn_get_code)
        tvCodeHint!!.setTextColor(
            UIUtils.getColorByAttr(
                mActivity,
                R.attr.register_auth_code
            )
        )
        toast(message)
    }

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    private fun dismiss() {
        if (mLoginDialog != null) {
            if (mLoginDialog!!.isShowing) {
                mLoginDialog!!.cancel()
            }
        }
    }

    override fun getViewContext(): Context {
        return this
    }

    /**
     * Bind mode centres its own title, labels the button for binding and hides btnCodeLogin, whose
     * only action is finish().
     */
    private fun switchBindMobileOrLogin(uiType: Int) {
        if(uiType == UI_TYPE_BIND_MOBILE) {
            tvIvLogo!!.text = "绑定手机号"
            tvIvLogo!!.gravity = Gravity.CENTER
            btnLogin!!.text = "绑定"
            btnCodeLogin!!.visibility = View.GONE
        } else {
            tvIvLogo!!.setText(R.string.login_btn_code_login)
            tvIvLogo!!.gravity = Gravity.LEFT
            btnLogin!!.text = "登录"
            btnCodeLogin!!.visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * Values of the "uiType" extra; any other value is handled as code login by every branch
         * here.
         */
        const val UI_TYPE_CODE_LOGIN = 0
        const val UI_TYPE_BIND_MOBILE = 1

        /**
         * Starts without the extra, so the screen opens in code-login mode.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, CodeLoginActivity::class.java)
            context.startActivity(intent)
        }

        fun startActivity(context: Context, uiType : Int) {
            val intent = Intent(context, CodeLoginActivity::class.java)
            intent.putExtra("uiType", uiType)
            context.startActivity(intent)
        }
    }


    //手机号登录记录下拉框
    private fun updateMobileLoginHistory(
        items: MutableList<UserLoginItem>, mobileEt: EditText, moreV: View,
        dividerV: View
    ) {
        // The history arrow shows only when saved accounts exist.
        moreV.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        val moreImg = UIUtils.getDrawableByAttr(this, R.attr.login_edit_more_history)
        val fondImg = UIUtils.getDrawableByAttr(this, R.attr.login_fond_more_history)
        moreV.bindDropDown(dividerV, items, mobileEt.text.toString(),
            onDelete = { pos ->
                AccountUtil.deleteUserLoginAccount(
                    mActivity,
                    AccountUtil.getUserLoginAccount(
                        mActivity
                    )[pos]
                )
                items.clear()
                val latestItems = AccountUtil.getUserLoginAccount(mActivity)
                items.addAll(latestItems)
            },
            onSelect = { item ->
                val prevMobile = mobileEt.text.toString()
                val str = item.phone.toDividerForm(item.areaCode)
                val mobile = str.trim { it <= ' ' }
                mobileEt.setText(mobile.replace(" ", ""))
                mobileEt.setSelection(mobileEt.text.length)
                val nowMobile = mobileEt.text.toString()
                if (prevMobile != nowMobile) {
                    etCode?.setText("")
                }
            },
            onDropDownShown = { (moreV as ImageView).setImageDrawable(fondImg) },
            onDismiss = {
                (moreV as ImageView).setImageDrawable(moreImg)
                if (AccountUtil.getUserLoginAccount(mActivity).size == 0) {
                    moreV.visibility = View.GONE
                } else {
                    moreV.visibility = View.VISIBLE
                }
            })
    }

    override fun doNotJumpLoginActivity(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_code_login
    }


}
