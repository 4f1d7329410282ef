/*
 * Shows the account security page, whose rows open screens for changing the login password and for
 * setting up or resetting the payment password. existsPwd is taken from the view model's
 * leCoinData. onResume requests that data again on every resume and also refreshes the mobile
 * number text. As a result, the payment-password row picks its flow from the latest response
 * received.
 */
package com.cyvivio.app.main.user.fragment

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.user.activity.ForgetPasswordActivity
import com.cyvivio.app.main.user.activity.MobileCheckActivity
import com.cyvivio.app.main.user.activity.PayPwdSetActivity
import com.cyvivio.app.main.user.viewmodel.UserViewModel
import com.cyvivio.common.AccountUtil

/**
 * 功能描述：
 *  账号安全设置，设置密码和手机号
 *
 */
class AccountSecurityFragment : BaseFragment(), View.OnClickListener {
    override fun getPageTitle(): String {
        return getString(R.string.set_account_security)
    }

    val userViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }
    /**
     * A value of 1 means a payment password exists. It stays 0 until leCoinData delivers a
     * non-null value, so a tap before the first response takes the setup path.
     */
    var existsPwd = 0//0未设置支付密码

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_security_setting
    }

    override fun initLayout(view: View) {
        requireView().findViewById<ConstraintLayout>(R.id.set_mobile_layout_id).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.set_login_pwd_layout_id).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.set_pay_pwd_layout_id).setOnClickListener(this)
    }

    override fun initData() {
        userViewModel.leCoinData.observe(this) {
            if (it != null) {
                existsPwd = it.existsPwd
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-requested on every resume, so a password set on another screen updates existsPwd when
        // the user comes back here.
        userViewModel.requestGetMyLeCoin()
        requireView().findViewById<TextView>(R.id.ss_mobile_tv_id).text = AccountUtil.getMobile(mActivity)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            dz.astock.gdd.R.id.set_mobile_layout_id -> {//手机号设置
            }
            dz.astock.gdd.R.id.set_login_pwd_layout_id -> {//登录密码设置
                ForgetPasswordActivity.startActivity(mActivity, "FROM_MODIFICATION_PWD")
            }
            dz.astock.gdd.R.id.set_pay_pwd_layout_id -> {//支付密码设置
                // With existsPwd equal to 1 the user starts by entering the old password. Any
                // other value starts with mobile verification.
                if (existsPwd == 1) {//重置支付密码
                    PayPwdSetActivity.start(mActivity, PayPwdSetActivity.TYPE_OLD_PWD)
                } else {//设置支付密码
                    MobileCheckActivity.start(mActivity)
                }
            }
        }
    }
}
