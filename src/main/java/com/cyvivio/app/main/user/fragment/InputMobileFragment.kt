/*
 * Collects a phone number, plus an invite code on the registration page, and asks the shared
 * RegisterResetViewModel to send an SMS code. The page type is stored in the arguments by create
 * and read in readBundle, and initLayout uses it to switch the title and hide the invite row for
 * forgotten passwords. Edits are copied into the activity-scoped view model, so other fragments of
 * the same activity see the same values. Failed codeStatus results appear in the message text.
 */
package com.cyvivio.app.main.user.fragment

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.user.viewmodel.RegisterResetViewModel
import com.cyvivio.common.listener.SimpleTextWatcher
import com.cyvivio.util.SmsType

/**
 * 功能描述：
 * 用户注册、忘记密码，输入手机号界面，可复用
 *
 */
class InputMobileFragment : BaseFragment() {

    companion object {
        /**
         * Only this factory puts "type" into the arguments. A fragment built any other way keeps
         * mPageType at 0, which is the registration page.
         */
        fun create(type: Int): InputMobileFragment {
            val fragment = InputMobileFragment()
            val bundle = Bundle().apply {
                putInt("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    //0注册，1忘记密码
    private var mPageType: Int = 0

    private val registerViewModel by lazy {
        // Activity scope, so this instance is shared with every fragment of the same activity that
        // asks for it this way.
        ViewModelProvider(requireActivity()).get(RegisterResetViewModel::class.java)
    }

    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            mPageType = bundle.getInt("type", 0)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_input_mobile
    }

    override fun initLayout(view: View) {
        if (mPageType == 1) {
            requireView().findViewById<TextView>(R.id.tv_im_page_title).text = getText(R.string.forget_password_center_title)
            requireView().findViewById<ConstraintLayout>(R.id.layout_im_invite).visibility = View.GONE
        }
        requireView().findViewById<EditText>(R.id.et_im_invite_code).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    registerViewModel.inviteCode.value = s.toString()
                }
            }
        })
        requireView().findViewById<EditText>(R.id.et_im_phone).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    registerViewModel.userMobile.value = s.toString()
                    // Submit is enabled only while the number field is non-empty. No format check
                    // happens here.
                    requireView().findViewById<Button>(R.id.btn_im_submit).isEnabled = s.isNotEmpty()
                }
            }
        })
        requireView().findViewById<Button>(R.id.btn_im_submit).setOnClickListener {
            // A type of 1 requests a forget-password SMS; 0 or any other value requests a
            // registration SMS.
            registerViewModel.getCode(if (mPageType == 1) SmsType.FORGET_PWD else SmsType.REGISTER)
        }
    }

    override fun initData() {
        registerViewModel.codeStatus.observe(this) {
            //如果非成功，就放在消息栏显示
            if (it.code != 200 && isInitDone && !isPaused) {
                val msg = when (it.code) {
                    // Code 888 maps to fixed text saying the number is already registered. Every
                    // other failure code shows the message that came with it.
                    888 -> "手机号已注册"
                    else -> it.message
                }
                requireView().findViewById<TextView>(R.id.tv_im_msg).text = msg
            }
        }
    }

}
