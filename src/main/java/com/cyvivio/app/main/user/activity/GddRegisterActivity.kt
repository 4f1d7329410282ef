/*
 * Registration screen that collects a phone number, SMS code, password and optional invitation id,
 * checks them locally and sends them through LoginViewModel. Taps on the code hint request an SMS;
 * the ViewModel's LiveData results then either start a 60-second countdown on that hint or restore
 * it and show a toast. The submit button runs the field checks, warns once about an empty
 * invitation id, reads the local IP and calls submitGddRegister while a loading dialog shows.
 * Every result observer dismisses that dialog, and a successful registration closes the screen.
 */
package com.cyvivio.app.main.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.user.contract.RegisterContract
import com.cyvivio.app.main.user.viewmodel.LoginViewModel
import com.cyvivio.app.widget.dialog.LoadingDialog
import com.cyvivio.app.widget.dialog.NewDialogManager
import com.cyvivio.common.AccountUtil
import com.cyvivio.util.SmsType
import com.dz.common.IpCheckerManager
import java.util.regex.Pattern
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.log.LogUtils

class GddRegisterActivity: BaseActivity(), RegisterContract.View {
    companion object {
        /**
         * Launches the screen with an empty Bundle of extras, so no arguments are passed in.
         */
        fun start(context: Context) {
            val intent = Intent( context , GddRegisterActivity::class.java)
            intent.putExtras(Bundle())
            context.startActivity(intent)
         }
    }


    private var etEmpno: EditText? = null
    private var btnSubmit: Button? = null
    private var etCode: EditText? = null
    private var llLoginRegister: View? = null
    private var tvCodeHint: TextView? = null
    private var etPhone: EditText? = null
    private var etPassword: EditText? = null
    /**
     * Set on the first submit that has an empty invitation id and never reset, so a second click
     * goes ahead with an empty empno.
     */
    private var isClickRegister = false
    /**
     * Being lazy, the dialog is built on its first access, which can be a dismiss() call inside an
     * observer rather than show().
     */
    private val loading by lazy { LoadingDialog.showLoadingDialog(context, this.getString(R.string.loading_msg)) }
    private val loginViewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }

    override fun initView() {
        btnSubmit = findViewById(dz.astock.gdd.R.id.btn_submit)
        etCode = findViewById(dz.astock.gdd.R.id.et_code)
        etPassword = findViewById(dz.astock.gdd.R.id.et_password)
        llLoginRegister = findViewById(dz.astock.gdd.R.id.ll_login_register)
        tvCodeHint = findViewById(R.id.tv_code_hint)
        etPhone = findViewById(dz.astock.gdd.R.id.et_phone)
        etEmpno = findViewById(R.id.et_invitation_id)
        // The invitation field's hint is marked optional only when the stored examine status
        // equals the API version.
        if (AccountUtil.getExamineStatus(context) == APIConfig.getVersion()) {
            etEmpno?.hint = context.getString(R.string.invitation_id_hint) + context.getString(R.string.not_mandatory)
        }
        llLoginRegister?.setOnClickListener { finish() }
        setClickListener()
    }

    override fun initData() {
        // A success code starts the countdown; any other code makes the hint clickable again and
        // toasts the message.
        loginViewModel.codeStatus.observe(this){ res->
            if (res.code == LoginViewModel.RES_GET_CODE_SUCCESS ) {
                getCodeSuccess()

            } else {
                getCodeFail(res.message)

            }
        }
        // Only a code other than 200 counts as a failure and resets the hint; a 200 result just
        // dismisses the loading dialog.
        loginViewModel.checkVerificationCodeResult.observe(this){
            loading?.dismiss()
            if (it.code != 200){
                getCodeFail(it.message)
            }

        }
        //调用注册接口 返回数据
        loginViewModel.registerStatus.observe(this) {
            loading?.dismiss()
            // On success the activity toasts and finishes; on failure showMessage ignores the code
            // and toasts only the message.
            if (it.isSuccess){

                CommonUtils.showToast(mActivity,"注册成功")
                finish()
            }else{
                showMessage(it.code(),it.message)
            }
        }

        loginViewModel.errorMsg.observe(this) {
            loading?.dismiss()
            // Null or empty error messages still dismiss the loading dialog but show no toast.
            if (it.isNullOrEmpty()) return@observe
            toast(it)
        }
    }

    fun setClickListener() {
        setBtnBack()
        tvCodeHint?.setOnClickListener { view ->
            val phone = etPhone?.text?.toString() ?: ""
            if (checkPhone(phone)) {
                // Disabled before the request so repeated taps cannot send duplicate SMS requests;
                // the codeStatus observer re-enables it on failure, and an empty phone leaves it
                // clickable.
                tvCodeHint?.isClickable = false

                loginViewModel.getCode(phone, SmsType.REGISTER)

            }
        }
        //提交
        btnSubmit?.setOnClickListener(object : AvoidDoubleClickListener() {
            override fun onAvoidDoubleClick(view: View) {
                val phone = etPhone?.text?.toString() ?: ""
                val code = etCode?.text?.toString() ?: ""
                val psd = etPassword?.text?.toString() ?: ""
                val empno = etEmpno?.text?.toString() ?: ""

                // Checks run in a fixed order: non-empty phone, code and password, then length,
                // then the letter-digit mix. For example, "abc12" passes checkParam but stops at
                // the length check with 5 characters.
                if (checkParam(phone, code, psd)) {
                    if (psd.length < 6) {
                        toast("请设置正确的密码")
                        return
                    }
                    if (!isPasswordCheck(psd)) {
                        toast("密码需由数字和字母组成")
                        return
                    }

                    // 邀请码为空时只提示一次，再次点击则直接提交
                    if (TextUtils.isEmpty(empno) && !isClickRegister) {
                        isClickRegister = true
                        NewDialogManager.showSimpleCommonDialog(btnSubmit ?:findViewById(dz.astock.gdd.R.id.btn_submit) , null , getString(R.string.invitation_id_empty_tips), true, false) { popupWindow ->
                            popupWindow.dismiss()
                        }
                        return
                    }
                    val ip = IpCheckerManager.getLocalIp(this@GddRegisterActivity)

                    // Registration is sent and the dialog shown only when getLocalIp returns a
                    // non-null value; otherwise the click has no visible effect.
                    ip?.let{
                        loginViewModel.submitGddRegister(phone, psd, code ,ip, empno)
                        loading?.show()
                    }

                }
            }
        })

    }
    /**
     * 判断密码是否是由数字和字母组合的密码
     */
    private fun isPasswordCheck(psd: String): Boolean {
        // The whole string must contain at least one letter and one digit in either order, and
        // other characters are allowed. "abc123" and "a1!" match, but "123456" does not.
        val reg4 = ".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*"
        val pwd = Pattern.compile(reg4)
        return pwd.matcher(psd).matches()
    }

    override fun showMessage(type: Int, message: String?) {
        toast(message)
    }

    private fun checkParam(mobile: String, code: String, password: String): Boolean {

        if (!checkPhone(mobile)) {
            return false
        }

        if (TextUtils.isEmpty(code)) {
            CommonUtils.showToast(this, "请输入正确的验证码")
            return false
        }

        if (TextUtils.isEmpty(password)) {
            CommonUtils.showToast(this, "请设置正确的密码")
            return false
        }

        return true

    }

    /**
     * 检验手机号
     * @param mobile
     */
    private fun checkPhone(mobile: String): Boolean {
        // Only emptiness is checked, so any non-empty text, such as "abc", passes.
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入正确的手机号")
            return false
        }
        return true
    }


    override fun getCodeSuccess() {
        tvCodeHint?.isEnabled = false
        tvCodeHint?.isClickable = false

        tvCodeHint?.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.register_auth_code_disable))
        // Ticks once a second for 60 seconds. The label shows whole seconds left by integer
        // division, so 59,999 ms displays 59. onFinish puts the hint back to the same state
        // getCodeFail restores.
        object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                LogUtils.DEBUG.d("获取验证码倒计时", "" + millisUntilFinished)
                val text = String.format(this@GddRegisterActivity.resources.getString(R.string.code_login_count_down), "${millisUntilFinished / 1000}")
                tvCodeHint?.text = text
            }

            override fun onFinish() {
                tvCodeHint?.isEnabled = true
                tvCodeHint?.isClickable = true
                tvCodeHint?.setText(R.string.btn_get_code)
                tvCodeHint?.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.register_auth_code))
            }
        }.start()
    }

    override fun doNotJumpLoginActivity(): Boolean {
        return true
    }
    /**
     * Restores the hint's enabled state, clickability, text and colour exactly as the countdown's
     * onFinish does, then toasts the message.
     */
    override fun getCodeFail(message: String?) {
        tvCodeHint?.isEnabled = true
        tvCodeHint?.isClickable = true
        tvCodeHint?.setText(R.string.btn_get_code)
        tvCodeHint?.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.register_auth_code))
        toast(message)
    }


    override fun setPresenter(presenter: RegisterContract.Presenter?) {

    }

    override fun registerSuccess(account: String?, password: String?) {
    }

    override fun getLayoutResource(): Int = R.layout.activity_gdd_register
}
