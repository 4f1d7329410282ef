/*
 * Collects a six-digit SMS verification code in six one-character fields and works with a
 * RegisterResetViewModel shared across the activity. initLayout starts a 60-second resend
 * countdown and chains the fields so that a filled field moves focus forward. The custom number
 * keyboard's delete key moves focus back. initData observes the view model's status LiveData:
 * status 100 restarts the countdown and clears the input, and failures show a toast. The phone
 * number and invite code come from the bundle and are replaced whenever the view model's
 * userMobile and inviteCode emit. A local "broadcast.register_success" broadcast finishes the
 * hosting activity.
 */
package com.cyvivio.app.main.user.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.user.viewmodel.RegisterResetViewModel
import com.cyvivio.app.widget.DzKeyboardUtil
import com.cyvivio.common.BroadcastRegister
import com.cyvivio.common.listener.SimpleTextWatcher
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.SmsType
import com.cyvivio.util.inMask
import kotlinx.android.synthetic.main.fragment_verfication_code.*
import net.valvarex.toolkit.UIUtils
import java.util.ArrayList

class VerificationCodeFragment : BaseFragment() {

    private var keyboardUtil: DzKeyboardUtil? = null
    private var mFrom: String = ""
    private var inviteCode: String = ""
    private var phone: String = ""

    /**
     * Scoped to the activity, not the fragment, so other fragments of the same activity see the
     * same verificationCode, userMobile and status values.
     */
    private val registerViewModel: RegisterResetViewModel by lazy {
        ViewModelProvider(requireActivity()).get(RegisterResetViewModel::class.java)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_verfication_code
    }

    override fun onDestroy() {
        // Stops the timer so its callbacks stop writing to tv_vc_get_code once the fragment is
        // destroyed.
        countDownTimer.cancel()
        mRegister?.unregisterLocal()
        super.onDestroy()
    }

    private var mRegister: BroadcastRegister? = null


    /**
     * 倒计时
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the remainder, so 42,500 ms left shows "42s".
            tv_vc_get_code.text = (millisUntilFinished / 1000).toString() + "s"
        }

        override fun onFinish() {
            // Resending becomes possible again only here, after the full countdown, or in the
            // status-100 branch, which restarts it.
            tv_vc_get_code.text = getString(R.string.code_get_again)
            tv_vc_get_code.setTextColor(UIUtils.getColorByAttr(context, R.attr.register_auth_code))
            tv_vc_get_code.isEnabled = true
        }
    }

    override fun initLayout(view: View) {
        // The resend label starts disabled and counting down.
        countDownTimer.start()

        tv_vc_get_code.setTextColor(UIUtils.getColorByAttr(context, R.attr.register_code_send))
        tv_vc_get_code.isEnabled = false


        // List order sets the positions that delete(position) and findFocusedEditTextPosition use;
        // index 0 is the first digit.
        editTextList.add(this.auth_code_num1_id)
        editTextList.add(this.auth_code_num2_id)
        editTextList.add(this.auth_code_num3_id)
        editTextList.add(this.auth_code_num4_id)
        editTextList.add(this.auth_code_num5_id)
        editTextList.add(this.auth_code_num6_id)

        //获取验证码
        tv_vc_get_code.setOnClickListener {
            toast("获取验证码...")
            // The toast always shows, but a code is requested only once a phone is known. Any
            // mFrom other than FROM_REGISTER requests a reset-password code.
            if (phone != "") {
                registerViewModel.getCode(if (mFrom == FROM_REGISTER) SmsType.REGISTER else SmsType.RESET_PWD)
            }
        }

        //下一步
        btn_vc_submit.setOnClickListener {
            if (mFrom == FROM_REGISTER) {
                // The register path relies on the code that checkSubmitEnable has already pushed
                // into the view model. The other path passes the code, phone and invite code
                // directly.
                registerViewModel.submitRegister()
            } else {
                registerViewModel.checkVerifyCode(verificationCode, phone, inviteCode)
            }
        }

        //验证码监听
        addInputNumListener(this.auth_code_num1_id, this.auth_code_num2_id)
        addInputNumListener(this.auth_code_num2_id, this.auth_code_num3_id)
        addInputNumListener(this.auth_code_num3_id, this.auth_code_num4_id)
        addInputNumListener(this.auth_code_num4_id, this.auth_code_num5_id)
        addInputNumListener(this.auth_code_num5_id, this.auth_code_num6_id)
        // Filling the last digit moves focus to the submit button.
        addInputNumListener(this.auth_code_num6_id, this.btn_vc_submit)

        this.auth_code_num1_id.requestFocus()

        mRegister = BroadcastRegister.registerLocal(context, { _, intent ->
            when (intent.action) {
                "broadcast.register_success" -> {
                    requireActivity().finish()
                }
            }
        }, "broadcast.register_success")
    }

    private fun addInputNumListener(input: EditText, next: View) {
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text counts as filled; the length is not checked here.
                val hasText = s != null && s.toString().isNotEmpty()
                if (hasText) {
                    next.requestFocus()
                }
                // The selected state follows whether the field is filled, and is cleared again
                // when the field is emptied.
                input.isSelected = hasText
                checkSubmitEnable()
            }
        })

        input.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Puts the cursor after any existing character and shows the custom keyboard
                // whenever the field gains focus.
                input.setSelection(input.text.toString().length)
                clickKeyboard(input)
            }
        }

        input.setOnTouchListener { _, _ ->
            clickKeyboard(input)
            // Returning true consumes the touch, so the EditText's own touch handling does not
            // run.
            true
        }
    }

    internal fun checkSubmitEnable() {
        val verificationCode = this.verificationCode
        // Runs on every text change, so the view model always holds the current concatenation,
        // even when it is partial.
        registerViewModel.verificationCode.value = verificationCode

        // Submit is enabled only at exactly six characters: "12345" keeps it disabled and "123456"
        // enables it.
        btn_vc_submit.isEnabled =
            verificationCode != "" && verificationCode.length == 6
    }

    /**
     * Computed fresh on each read from the six fields; the leading "" makes each Editable append
     * as text.
     */
    private val verificationCode: String
        get() =
            "" + auth_code_num1_id.text + auth_code_num2_id.text + auth_code_num3_id.text + auth_code_num4_id.text + auth_code_num5_id.text + auth_code_num6_id.text

    private fun clearAllInput() {
        // Each setText fires that field's watcher, which calls checkSubmitEnable, so submit ends
        // up disabled and the view model's code ends up empty.
        auth_code_num1_id.setText("")
        auth_code_num2_id.setText("")
        auth_code_num3_id.setText("")
        auth_code_num4_id.setText("")
        auth_code_num5_id.setText("")
        auth_code_num6_id.setText("")
        auth_code_num1_id.requestFocus()
    }

    override fun initData() {
        registerViewModel.codeStatus.observe(this, Observer<HttpStatus> {
            when (it.code) {
                100 -> {
                    // Cancelling first makes start() restart from the full 60 s instead of leaving
                    // an earlier countdown running.
                    countDownTimer.cancel()
                    countDownTimer.start()
                    clearAllInput()
                    tv_vc_get_code.setTextColor(
                        UIUtils.getColorByAttr(
                            context,
                            R.attr.register_code_send
                        )
                    )
                    tv_vc_get_code.isEnabled = false
                }
                200 -> {
                }
                else -> {
                    // Errors reach the user only after initialisation and while the fragment is
                    // not paused.
                    if (isInitDone && !isPaused) {
                        toast(it.message)
                    }
                }
            }
        })

        registerViewModel.checkCodeStatus.observe(this) {
            when (it.code) {
                200 -> {
                }
                else -> {
                    // Unlike codeStatus, this toast shows regardless of the paused state.
                    toast(it.message)
                }
            }
        }

        registerViewModel.registerStatus.observe(this) { status ->
            if (status.isSuccess.not()) {
                if (isInitDone && !isPaused) {
                    toast(status.message)
                }
            }
        }

        registerViewModel.userMobile.observe(this) {
            // This overrides the phone read from the bundle, and the message shows it masked.
            phone = it
            tv_vc_msg.text = String.format(
                getString(R.string.code_already_send),
                phone.inMask()
            )
        }

        registerViewModel.inviteCode.observe(this) {
            inviteCode = it
        }
    }

    companion object {

        const val FROM_REGISTER = "from_register"
        const val FROM_FORGET_PWD = "from_forget_pwd"

        fun create(type: String): VerificationCodeFragment {
            val fragment = VerificationCodeFragment()
            val bundle = Bundle()
            // Only "from" is set here; the "arg" and "what" keys that readBundle reads are not
            // set, so phone and inviteCode stay empty until the view model emits.
            bundle.putString("from", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            phone = bundle.getString("arg", "")
            inviteCode = bundle.getString("what", "")
            // A missing "from" key falls back to the register flow.
            mFrom = bundle.getString("from", FROM_REGISTER)
        }
    }

    private val editTextList = ArrayList<EditText>()

    /**
     * 当前输入为空时清空上一个输入并回到上一个位置
     *
     * @param position et的位置
     */
    private fun delete(position: Int) {
        // Position 0 has no previous field, and -1 (no field focused) is also rejected.
        if (position < 1 || position >= editTextList.size) {
            return
        }
        delete(editTextList[position - 1], editTextList[position])
    }

    /**
     * 当前输入为空时清空上一个输入并回到上一个位置
     *
     * @param prev et，当前et为空时跳转到上一个et
     * @param et   et
     */
    private fun delete(prev: EditText, et: EditText) {
        // If the current field still holds a character, nothing happens here.
        if (et.text.toString().isEmpty()) {
            // Focus moves first, so the focus listener places the cursor and reshows the keyboard
            // on the previous field before that field is cleared.
            prev.requestFocus()
            prev.setText("")
        }
    }

    private fun findFocusedEditTextPosition(): Int {
        for ((i, et) in editTextList.withIndex()) {
            if (et.isFocused) {
                return i
            }
        }
        return -1
    }

    /**
     * 显示软键盘
     */
    private fun clickKeyboard(et: EditText) {
        // The previous keyboardUtil is passed in, and the returned instance is stored for the next
        // call.
        keyboardUtil = DzKeyboardUtil.showNumberKeyboardOnly(
            requireActivity(), et, ll_keyboard_root_layout_id, { primaryCode, _ ->
                // 删除键
                if (primaryCode == -15) {
                    delete(findFocusedEditTextPosition())
                }
            }, keyboardUtil
        ).also {
            keyboardUtil = it
        }
    }
}
