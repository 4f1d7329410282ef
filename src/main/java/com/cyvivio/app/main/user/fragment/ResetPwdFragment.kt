/*
 * Lets the user type a new password twice and submits it through the activity-scoped
 * RegisterResetViewModel. Only the first field is copied into userPwd. The second field exists for
 * the equality check done at submit time. Both fields must be non-empty for submit to be enabled.
 * Each field has a clear button and a show/hide toggle, and a successful resetPwdStatus is
 * reported with a toast.
 */
package com.cyvivio.app.main.user.fragment

import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.user.viewmodel.RegisterResetViewModel
import com.cyvivio.common.listener.SimpleTextWatcher

import net.valvarex.toolkit.UIUtils

/**
 * 功能描述：
 * 输入新密码界面
 *
 */
class ResetPwdFragment : BaseFragment() {

    private val resetPwdViewModel by lazy {
        // Activity scope, so this page reads and writes the same view model as other fragments of
        // its activity that obtain it this way.
        ViewModelProvider(requireActivity()).get(RegisterResetViewModel::class.java)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_reset_pwd
    }

    override fun initLayout(view: View) {
        requireView().findViewById<EditText>(R.id.et_rp_pwd1).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Written on every edit, so the view model holds the first field's latest text
                    // when submitResetPwd runs. The second field is never stored.
                    resetPwdViewModel.userPwd.value = s.toString()
                }
                // Runs even for a null Editable and rechecks both fields, so typing in either one
                // updates the button.
                checkSubmitEnable()
            }
        })
        requireView().findViewById<EditText>(R.id.et_rp_pwd2).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkSubmitEnable()
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_rp_pwd_clear).setOnClickListener {
            // setText fires the watcher above, so clearing also resets userPwd and disables
            // submit.
            requireView().findViewById<EditText>(R.id.et_rp_pwd1).setText("")
        }
        requireView().findViewById<ImageView>(R.id.iv_rp_pwd2_clear).setOnClickListener {
            // Clearing the second field fires its watcher, which disables submit.
            requireView().findViewById<EditText>(R.id.et_rp_pwd2).setText("")
        }
        requireView().findViewById<ImageView>(R.id.iv_rp_show_pwd1).setOnClickListener {
            switchPwdHiddenShown(requireView().findViewById<EditText>(R.id.et_rp_pwd1), requireView().findViewById<ImageView>(R.id.iv_rp_show_pwd1))
        }
        requireView().findViewById<ImageView>(R.id.iv_rp_show_pwd2).setOnClickListener {
            switchPwdHiddenShown(requireView().findViewById<EditText>(R.id.et_rp_pwd2), requireView().findViewById<ImageView>(R.id.iv_rp_show_pwd2))
        }
        requireView().findViewById<Button>(R.id.btn_rp_submit).setOnClickListener {
            // Texts are compared only at submit time. For example, "abc1" against "abc2" shows the
            // mismatch toast and sends nothing.
            if (requireView().findViewById<EditText>(R.id.et_rp_pwd1).text.toString() != requireView().findViewById<EditText>(R.id.et_rp_pwd2).text.toString()) {
                toast(R.string.two_input_password_error)
            } else {
                resetPwdViewModel.submitResetPwd()
            }
        }
    }

    private fun checkSubmitEnable() {
        val pd1 = requireView().findViewById<EditText>(R.id.et_rp_pwd1).text.toString()
        val pd2 = requireView().findViewById<EditText>(R.id.et_rp_pwd2).text.toString()
        // Both fields must be non-empty. Whether they match is checked only at submit.
        requireView().findViewById<Button>(R.id.btn_rp_submit).isEnabled = pd1 != "" && pd2 != ""
    }

    /**
     * 切换密码明文和暗文
     */
    private fun switchPwdHiddenShown(et: EditText, iv: ImageView) {
        // Toggles on the current method: masked text becomes readable with the show icon, and any
        // other state becomes masked with the hide icon.
        if (et.getTransformationMethod() is PasswordTransformationMethod) {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
            iv.setImageDrawable(UIUtils.getDrawableByAttr(et.context, R.attr.login_show_password))
        } else {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance())
            iv.setImageDrawable(UIUtils.getDrawableByAttr(et.context, R.attr.login_hide_password))
        }
        // Puts the cursor back at the end of the text after the switch.
        et.setSelection(et.text.toString().length)
    }

    override fun initData() {
        resetPwdViewModel.resetPwdStatus.observe(this) {
            // Only success is reported here; a failed result shows nothing on this page.
            if (it.isSuccess) {
                toast(it.message)
            }
        }
    }
}
