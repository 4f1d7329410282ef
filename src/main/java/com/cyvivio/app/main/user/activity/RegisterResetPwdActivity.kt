/*
 * Runs a paged flow whose pages are picked by the launch "page_type": 0 gives two pages (mobile
 * input, verification code), and any other value adds a third page for the new password. The
 * activity and its fragments share one RegisterResetViewModel through ViewModelProvider(this). The
 * activity watches that model's status streams and either moves the pager forward or finishes the
 * flow.
 */
package com.cyvivio.app.main.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.MainActivity
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.user.fragment.InputMobileFragment
import com.cyvivio.app.main.user.fragment.ResetPwdFragment
import com.cyvivio.app.main.user.fragment.VerificationCodeFragment
import com.cyvivio.app.main.user.viewmodel.RegisterResetViewModel
import com.cyvivio.app.widget.NoScrollViewPager
import com.cyvivio.common.AppUtil

import kotlinx.android.synthetic.main.activity_register_reset_pwd.*

/**
 * 注册、重置
 */
class RegisterResetPwdActivity : BaseActivity() {

	companion object{
		/**
		 * The key "page_type" must match the one readBundle reads; if it is missing, mType stays 0
		 * and the two-page flow is built.
		 */
		fun start(context: Context, type: Int) {
			val intent = Intent(context, RegisterResetPwdActivity::class.java)
			val bundle = Bundle()
			bundle.putInt("page_type", type)
			intent.putExtras(bundle)
			context.startActivity(intent)
		}
	}
	private val registerViewModel by lazy { ViewModelProvider(this).get(RegisterResetViewModel::class.java) }

	private var mType: Int = 0

	override fun readBundle(bundle: Bundle?) {
		bundle?.also {
			mType = it.getInt("page_type", 0)
		}
	}

	override fun initView() {
		tv_center_title.text = ""
		title_divide_id.visibility = View.GONE
		// Swiping is turned off, so pages change only through the back button or the status
		// observers below.
		nvp_reg_res.setNoScroll(true)

		btn_back.setOnClickListener {
			val index = nvp_reg_res.currentItem
			// Back steps one page at a time and finishes the activity only on the first page.
			if (nvp_reg_res.currentItem != 0) {
				nvp_reg_res.setCurrentItem(index - 1, false)
			} else {
				finish()
			}
		}

		val list: MutableList<Fragment> = mutableListOf()
		if (mType == 0) {
			list.add(InputMobileFragment.create(0))
			list.add(VerificationCodeFragment.create("from_register"))
		} else {
			list.add(InputMobileFragment.create(1))
			list.add(VerificationCodeFragment.create("from_forget_pwd"))
			list.add(ResetPwdFragment())
		}
		nvp_reg_res.adapter = BaseViewPagerAdapter(supportFragmentManager, list)
		// The limit equals the page count, so every page stays loaded while the user moves between
		// them.
		nvp_reg_res.offscreenPageLimit = list.size
	}

	override fun initData() {
		registerViewModel.codeStatus.observe(this, Observer {
			if (it.code == RegisterResetViewModel.RES_GET_CODE_SUCCESS) {
				nvp_reg_res.setCurrentItem(1, false)
			}
		})
		registerViewModel.registerStatus.observe(this, Observer {
			if (it.isSuccess()) {
				AppUtil.sendLocalBroadcast(this, "broadcast.register_success")
				MainActivity.startOptionalTab(this, Bundle())
				finish()
			}
		})
		registerViewModel.checkCodeStatus.observe(this, Observer {
			if (it.code == RegisterResetViewModel.RES_CHECK_CODE_SUCCESS) {
				// Page 2 exists only when mType is not 0, so this observer has an effect only in
				// the three-page flow.
				nvp_reg_res.setCurrentItem(2, false)
			}
		})
		registerViewModel.resetPwdStatus.observe(this, Observer {
			if (it.isSuccess()) {
				// Only mType 1 counts as a password reset; any other value sends the register
				// broadcast and opens the main screen.
				if(mType == 1) {
					AppUtil.sendLocalBroadcast(this,"broadcast.reset_pwd_success")
				}else{
					AppUtil.sendLocalBroadcast(this, "broadcast.register_success")
					MainActivity.startOptionalTab(this, Bundle())
				}
				finish()
			}
		})
	}

	override fun getLayoutResource(): Int {
		return R.layout.activity_register_reset_pwd
	}

	override fun doNotJumpLoginActivity(): Boolean {
		return true
	}
}
