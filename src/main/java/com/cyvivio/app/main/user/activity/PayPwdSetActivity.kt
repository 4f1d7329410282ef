/*
 * Collects a six-character payment password in six single-character fields driven by a custom
 * number keyboard. It moves through an old-password, set or confirm stage chosen by type. Every
 * text change calls checkSubmitEnable, which acts only once the joined fields hold six characters.
 * In the set stage the entry is kept in password1 and the fields reset for confirmation; a match
 * sends an MD5 hash to setPayPwdCheck, while an old-password entry goes to oldPwdCheck. initData
 * observes both results, either relaunching in the set stage or finishing.
 */
package com.cyvivio.app.main.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.user.viewmodel.UserViewModel
import com.cyvivio.app.widget.DzKeyboardUtil
import com.cyvivio.common.listener.SimpleTextWatcher

import net.valvarex.toolkit.EncryptUtil

class PayPwdSetActivity : BaseActivity() {
    /**
     * Each showNumberKeyboardOnly call returns this handle, and the next call receives it back.
     */
    private var keyboardUtil: DzKeyboardUtil? = null
    /**
     * Any value other than TYPE_SET_PWD or TYPE_CONFIRM_PWD is handled like TYPE_OLD_PWD, both in
     * setUiShowStatus and in checkSubmitEnable.
     */
    private var type = 0
    /**
     * List index equals digit position, which findFocusedEditTextPosition and delete rely on, so
     * the order added in initView must follow the layout.
     */
    private val editTextList: MutableList<EditText> = ArrayList()

    /**
     * Holds the first entry between the set and confirm stages and is cleared when the two entries
     * differ.
     */
    private var password1 = ""

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            // A missing "arg" extra leaves the default 0, the old-password stage.
            type = bundle.getInt("arg", 0)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_pay_pwd_set
    }

    override fun initView() {
        setBtnBack()
        setCenterTitle(NAME)

        // The fields are added first to last, so index 0 is the first digit.
        editTextList.add(findViewById(R.id.auth_code_num1_id))
        editTextList.add(findViewById(R.id.auth_code_num2_id))
        editTextList.add(findViewById(R.id.auth_code_num3_id))
        editTextList.add(findViewById(R.id.auth_code_num4_id))
        editTextList.add(findViewById(R.id.auth_code_num5_id))
        editTextList.add(findViewById(R.id.auth_code_num6_id))

        //添加item的监听
        addInputNumListener(findViewById(R.id.auth_code_num1_id), findViewById(R.id.auth_code_num2_id))
        addInputNumListener(findViewById(R.id.auth_code_num2_id), findViewById(R.id.auth_code_num3_id))
        addInputNumListener(findViewById(R.id.auth_code_num3_id), findViewById(R.id.auth_code_num4_id))
        addInputNumListener(findViewById(R.id.auth_code_num4_id), findViewById(R.id.auth_code_num5_id))
        addInputNumListener(findViewById(R.id.auth_code_num5_id), findViewById(R.id.auth_code_num6_id))
        // Filling the sixth field moves focus to the submit button, off every field.
        addInputNumListener(findViewById(R.id.auth_code_num6_id), findViewById(R.id.btn_vc_submit))//最后一个直接传送的到按钮上

        //获取焦点
        findViewById<EditText>(R.id.auth_code_num1_id).requestFocus()

        setUiShowStatus()
        setListener()
    }

    private fun setUiShowStatus() {
        when (type) {
            TYPE_OLD_PWD -> {
                findViewById<TextView>(R.id.tv_vc_msg).text = "请输入原支付密码，以验证身份"
                findViewById<TextView>(R.id.tv_forget_pwd).visibility = View.VISIBLE
            }
            TYPE_SET_PWD -> {
                findViewById<TextView>(R.id.tv_vc_msg).text = "请设置乐币支付密码，用于支付验证"
                findViewById<TextView>(R.id.tv_forget_pwd).visibility = View.GONE
            }
            TYPE_CONFIRM_PWD -> {
                findViewById<TextView>(R.id.tv_vc_msg).text = "请再次填写确认"
                findViewById<TextView>(R.id.tv_forget_pwd).visibility = View.GONE
            }
            else -> {
                findViewById<TextView>(R.id.tv_vc_msg).text = "请输入原支付密码，以验证身份"
                findViewById<TextView>(R.id.tv_forget_pwd).visibility = View.VISIBLE
            }
        }

    }

    override fun initData() {
        // Code 0 relaunches this screen in TYPE_SET_PWD and finishes the current one, so setting
        // starts with empty fields.
        userViewModel.oldPwdCheckStatus.observe(this, Observer {
            if (it.code == 0) {
                start(this, TYPE_SET_PWD)
                finish()
            } else {
                toast(it.message)
            }
        })

        userViewModel.setPayPwdStatus.observe(this, Observer {
            if (it.code == 0) {
                toast("支付密码设置成功")
                finish()
            } else {
                toast(it.message)
            }
        })
    }

    /**
     * Created on first access, which happens in initData or checkSubmitEnable.
     */
    val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    fun setListener() {
        findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener {
            MobileCheckActivity.start(mActivity)
            finish()
        }
    }

    //添加数字输入的监听
    private fun addInputNumListener(input: EditText, next: View) {
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text advances focus; an empty result, as after a delete, leaves
                // focus in place.
                if (s?.toString()?.isNotEmpty() == true) {//不为空 获取焦点下移
                    next.requestFocus()
                }
                // The selected state marks a field as filled.
                input.isSelected = s?.toString()?.isNotEmpty() == true
                checkSubmitEnable()
            }
        })

        //获取焦点的时候光标要放到正确的位置上
        input.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val length = input.text.toString().length
                // Places the cursor after any existing character before showing the keyboard.
                input.setSelection(length)
                clickKeyboard(input)
            }
        }

        //点击能弹出键盘
        input.setOnTouchListener { _, _ ->
            clickKeyboard(input)
            // Returning true consumes the touch, so the field's own touch handling does not run
            // and clickKeyboard takes over.
            true
        }
    }

    //点击键盘的操作
    private fun clickKeyboard(et: EditText) {
        keyboardUtil = DzKeyboardUtil.showNumberKeyboardOnly(
            mActivity as Activity, et, findViewById(R.id.ll_keyboard_root_layout_id), { primaryCode: Int, _ ->
                when (primaryCode) {
                    -15 -> {//删除键
                        // Only code -15 is handled in this callback, and it is routed to delete
                        // for the focused field.
                        delete(findFocusedEditTextPosition())
                    }
                }
            }, keyboardUtil
        )
    }

    /**
     * 找到所对应焦点的输入框
     */
    private fun findFocusedEditTextPosition(): Int {
        // Stays -1 when no field has focus; delete ignores that value.
        var position = -1
        for ((i, editText) in editTextList.withIndex()) {
            if (editText.isFocused) {
                position = i
                break
            }
        }
        return position
    }

    /**
     * 删除按键
     */
    private fun delete(position: Int) {
        // Position 0 is excluded because it has no previous field. For example, focus on index 3
        // passes fields 2 and 3.
        if (1 <= position && position < editTextList.size) {
            delete(editTextList[position - 1], editTextList[position])
        }
    }

    /**
     * 删除事件
     *
     * @param before 上一个EditText
     * @param current 当前的EditText
     */
    private fun delete(before: EditText, current: EditText) {
        // When the current field still has text, this method does nothing.
        if (current.text.toString().isEmpty()) {
            // Focus moves back before the clear, so the previous field's watcher sees empty text
            // and does not push focus forward again.
            before.requestFocus()
            before.setText("")
        }
    }

    private fun clearAllInput() {
        findViewById<EditText>(R.id.auth_code_num1_id).setText("")
        findViewById<EditText>(R.id.auth_code_num2_id).setText("")
        findViewById<EditText>(R.id.auth_code_num3_id).setText("")
        findViewById<EditText>(R.id.auth_code_num4_id).setText("")
        findViewById<EditText>(R.id.auth_code_num5_id).setText("")
        findViewById<EditText>(R.id.auth_code_num6_id).setText("")
        // Each setText("") runs the watcher and checkSubmitEnable, which returns early on the
        // short code, so clearing never triggers a submit.
        findViewById<EditText>(R.id.auth_code_num1_id).requestFocus()
    }

    private fun getVerificationCode(): String {
        return findViewById<EditText>(R.id.auth_code_num1_id).text.toString() +
                findViewById<EditText>(R.id.auth_code_num2_id).text.toString() +
                findViewById<EditText>(R.id.auth_code_num3_id).text.toString() +
                findViewById<EditText>(R.id.auth_code_num4_id).text.toString() +
                findViewById<EditText>(R.id.auth_code_num5_id).text.toString() +
                findViewById<EditText>(R.id.auth_code_num6_id).text.toString()

    }

    internal fun checkSubmitEnable() {
        val vc = getVerificationCode()
        // With five characters, for example, this returns and nothing is sent.
        if (vc == "" || vc.length != 6) {
            return
        }

        if (type == TYPE_CONFIRM_PWD) {
            // The comparison uses the plain entries; only a matching value is hashed and sent.
            if (password1 == vc) {
                userViewModel.setPayPwdCheck(EncryptUtil.encryptByMd5(vc))
            } else {
                password1 = ""
                // A mismatch drops back to the set stage, so both entries must be made again.
                type = TYPE_SET_PWD
                setUiShowStatus()
                clearAllInput()
                toast("两次密码不一致")
            }
        } else if (type == TYPE_SET_PWD) {
            password1 = vc
            // The stage switches before clearAllInput, so the empty fields are read as the confirm
            // stage.
            type = TYPE_CONFIRM_PWD
            setUiShowStatus()
            clearAllInput()
        } else {
            // This branch covers TYPE_OLD_PWD and any unknown type.
            val pwd = EncryptUtil.encryptByMd5(vc)
            userViewModel.oldPwdCheck(pwd)
        }
    }


    companion object {
        const val TYPE_OLD_PWD: Int = 0//输入旧密码
        const val TYPE_SET_PWD: Int = 1//设置密码
        const val TYPE_CONFIRM_PWD: Int = 2//再次确认密码

        const val NAME: String = "设置支付密码"

        fun start(context: Context, type: Int) {
            val intent = Intent(context, PayPwdSetActivity::class.java)
            val bundle = Bundle()
            // The type is stored under "arg", the key readBundle reads.
            bundle.putInt("arg", type)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
