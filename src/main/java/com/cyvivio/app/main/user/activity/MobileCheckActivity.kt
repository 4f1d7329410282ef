/*
 * Checks the user's phone with an SMS code before opening the screen that sets a payment password,
 * using UserViewModel for both requests. initData fills the phone field with the stored account
 * mobile and observes two results. Only a successful code request has an effect: it starts a
 * 60-second countdown on the hint. When the check returns code 0, PayPwdSetActivity opens in set
 * mode and this screen closes; any other result shows its message as a toast.
 */
package com.cyvivio.app.main.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.user.viewmodel.UserViewModel
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.util.SmsType
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class MobileCheckActivity : BaseActivity() {

    /**
     * Created lazily and tied to this activity, so it is fetched only once the activity exists.
     */
    val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    private var tvCodeHint: TextView? = null

    override fun getLayoutResource(): Int = R.layout.activity_mobile_check

    override fun initView() {
        tvCodeHint = findViewById(R.id.tv_code_hint)
        setBtnBack()
        setCenterTitle("设置支付密码")
        setListener()
    }

    override fun initData() {
        // A failed code request is ignored here, so the hint keeps its state and no message is
        // shown.
        userViewModel.codeStatus.observe(this, Observer {
            if (it.code == UserViewModel.RES_GET_CODE_SUCCESS) {
                codeSuccess()
            }
        })

        userViewModel.checkVerificationCodeResult.observe(this, Observer {
            // Only code 0 counts as success.
            if (it.code == 0) {
                PayPwdSetActivity.start(this, PayPwdSetActivity.TYPE_SET_PWD)
                finish()
            } else {
                toast(it.message)
            }
        })

        // The field is filled after the observers are registered, so the user can still edit it.
        findViewById<EditText>(R.id.et_phone).setText(AccountUtil.getMobile(mActivity))
    }

    fun setListener() {
        tvCodeHint!!.setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            // Sends the phone field as it is, without the empty check the confirm button applies.
            userViewModel.getCode(phone, SmsType.PAY_PWD)
        }
        findViewById<TextView>(R.id.btn_sure).setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            val code = findViewById<EditText>(R.id.et_code).text.toString()
            if (!checkParam(phone, code)) {
                return@setOnClickListener
            }
            // Sends the phone, the PAY_PWD type, the code read again from its field and the device
            // UUID from AppUtil.
            userViewModel.checkVerificationCode(
                phone, SmsType.PAY_PWD,
                findViewById<EditText>(R.id.et_code).text.toString(),
                AppUtil.getUUID(mActivity)
            )
        }
    }

    /**
     * Stops at the first empty field and shows one toast from a string resource.
     */
    private fun checkParam(phone: String, code: String): Boolean {
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast(this, R.string.phone_empty_hint)
            return false
        }
        if (TextUtils.isEmpty(code)) {
            CommonUtils.showToast(this, R.string.code_empty_hint)
            return false
        }
        return true
    }

    fun codeSuccess() {
        tvCodeHint!!.isEnabled = false
        tvCodeHint!!.setTextColor(
            UIUtils.getColorByAttr(
                mActivity,
                R.attr.register_auth_code_disable
            )
        )
        // Runs for 60 seconds and ticks once a second, and onFinish re-enables the hint and
        // restores its text and colour.
        object : CountDownTimer(60 * 1000, 1000) {
            override fun onFinish() {
                tvCodeHint!!.isClickable = true
                tvCodeHint!!.setText(R.string.btn_get_code)
                tvCodeHint!!.isEnabled = true
                tvCodeHint!!.setTextColor(
                    UIUtils.getColorByAttr(
                        mActivity,
                        R.attr.register_auth_code
                    )
                )
            }

            override fun onTick(millisUntilFinished: Long) {
                LogUtils.DEBUG.d("获取验证码倒计时", "" + millisUntilFinished)
                // Adds an "s" to the whole seconds, so 42,300 ms shows as "42s".
                val countdown = "" + millisUntilFinished / 1000 + "s"
                val countStr = resources.getString(R.string.code_login_count_down)
                tvCodeHint!!.text = String.format(countStr, countdown)
            }
        }.start()
    }

    companion object {
        /**
         * Holds the same text as the title set in initView.
         */
        const val NAME = "设置支付密码"

        /**
         * Passes an empty bundle, so the screen gets no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, MobileCheckActivity::class.java)
            val bundle = Bundle()
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
