/*
 * Resets an account password with an SMS verification code, using LoginViewModel for both network
 * steps and reacting to its LiveData results. Tapping the code hint checks only the phone number,
 * blocks further taps and asks the view model to send a code. The codeStatus observer then either
 * starts a 60-second countdown on that hint or restores it and shows the error. Submitting checks
 * that the phone, code and password are filled in, then checks password length and its mix of
 * letters and digits, and calls modifyPwd. A successful modifyPwdStatus shows a toast and closes
 * the screen; a failure shows the returned message.
 */
package com.cyvivio.app.main.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.user.contract.ForgetPasswordContract
import com.cyvivio.app.main.user.viewmodel.LoginViewModel
import com.cyvivio.util.SmsType
import java.util.regex.Pattern
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class GddResetPwdActivity : BaseActivity(), ForgetPasswordContract.View {

    /**
     * Created lazily on first use, after the activity exists; ViewModelProvider(this) ties it to
     * this activity, so it survives configuration changes.
     */
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    /**
     * Set in initView; later code reads it with !!, so initView must run before any click or
     * observer callback.
     */
    var tvCodeHint: TextView? = null
    var etPhone: EditText? = null

    override fun getLayoutResource(): Int = R.layout.activity_gdd_reset_pwd

    override fun initView() {
        tvCodeHint = findViewById(R.id.tv_code_hint)
        etPhone = findViewById(dz.astock.gdd.R.id.et_phone)
        // The register screen replaces this one instead of stacking on top of it.
        findViewById<LinearLayout>(R.id.ll_login_register).setOnClickListener {
            GddRegisterActivity.start(mActivity)
            finish()
        }
        setClickListener()
    }

    override fun initData() {
        // Every result code other than RES_GET_CODE_SUCCESS goes to getCodeFail, which re-enables
        // the hint blocked at the tap.
        loginViewModel.codeStatus.observe(this, Observer { codeResult ->
            if (codeResult.code == LoginViewModel.RES_GET_CODE_SUCCESS) {
                codeSuccess()
            } else {
                getCodeFail(codeResult.message)
            }
        })

        loginViewModel.modifyPwdStatus.observe(this, Observer { modifyPwdStatus ->
            if (modifyPwdStatus.isSuccess) {
                resetPasswordSuccess("重置成功")
            } else {
                showMessage(modifyPwdStatus.message)
            }
        })
    }

    fun setClickListener() {
        setBtnBack()
        tvCodeHint!!.setOnClickListener {
            val phone = etPhone?.text.toString()
            // Only the phone number matters here; code and password are dummy values to pass the check
            val authCode = "111"
            val password = "11"
            // An empty phone returns here before the hint is blocked, so the user can tap again.
            if (!checkParam(phone, authCode, password)) {
                return@setOnClickListener
            }
            // Stops repeat taps while the request runs; codeSuccess keeps the hint blocked for the
            // countdown, and getCodeFail unblocks it.
            tvCodeHint!!.isClickable = false
            loginViewModel.getCode(phone, SmsType.RESET_PWD)
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val phone = etPhone?.text.toString()
            val authCode = findViewById<EditText>(R.id.et_code)?.text.toString()
            val password = findViewById<EditText>(R.id.et_password)?.text.toString()
            if (checkParam(phone, authCode, password)) {
                // Runs only after checkParam finds no empty field. For example, "abc12" fails the
                // length check, "abcdef" fails the letter-and-digit check, and "abc123" reaches
                // modifyPwd.
                if (password.length < 6) {
                    CommonUtils.toast(mActivity, "请设置正确的密码")
                } else if (!isPasswordCheck(password)) {
                    Toast.makeText(this, "密码需由数字和字母组成", Toast.LENGTH_SHORT).show()
                } else {
                    // Note the argument order: phone, then password, then code.
                    loginViewModel.modifyPwd(phone, password, authCode)
                }
            }
        }
    }

    /**
     * matches() must cover the whole input. "abc123" passes the first branch (a letter before a
     * digit) and "123abc" the second (a digit before a letter). All-letter or
     * all-digit input fails both.
     */
    private fun isPasswordCheck(psd: String): Boolean {
        val regex = ".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*"
        val p = Pattern.compile(regex)
        val m = p.matcher(psd)
        return m.matches()
    }

    /**
     * Checks the fields in order and stops at the first empty one, so only one toast appears. Only
     * zero length counts as empty, so " " passes.
     */
    private fun checkParam(mobile: String, code: String, password: String): Boolean {
        if (TextUtils.isEmpty(mobile)) {
            CommonUtils.showToast(this, "请输入正确手机号")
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

    override fun setPresenter(presenter: ForgetPasswordContract.Presenter) {

    }

    override fun showMessage(msg: String) {
        CommonUtils.showToast(this, msg)
    }

    /**
     * Shows the toast first, then closes the screen, returning to the screen that started this
     * one.
     */
    override fun resetPasswordSuccess(msg: String) {
        CommonUtils.showToast(this, msg)
        finish()
    }

    override fun codeSuccess() {
        // Disables the hint and changes its colour for the countdown, and onFinish reverses both.
        tvCodeHint!!.isEnabled = false
        tvCodeHint!!.isClickable = false
        tvCodeHint!!.setTextColor(
            UIUtils.getColorByAttr(
                mActivity,
                R.attr.register_auth_code_disable
            )
        )
        // Runs for 60,000 ms in total and ticks every 1,000 ms.
        object : CountDownTimer(60 * 1000, 1000) {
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

            override fun onTick(millisUntilFinished: Long) {
                LogUtils.DEBUG.d("获取验证码倒计时", "" + millisUntilFinished)
                // Integer division rounds down, so 59,400 ms shows as "59". The number goes into
                // the one placeholder of the countdown string.
                val countdown = "" + millisUntilFinished / 1000
                val countStr = resources.getString(R.string.code_login_count_down)
                tvCodeHint!!.text = String.format(countStr, countdown)
            }
        }.start()
    }

    /**
     * Restores the hint the same way onFinish does, then shows the server's message.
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

    override fun doNotJumpLoginActivity(): Boolean {
        return true
    }

    override fun forgetPasswordSuccess(msg: String) {

    }

    companion object {
        /**
         * Passes an empty bundle, so the screen gets no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, GddResetPwdActivity::class.java)
            val bundle = Bundle()
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
