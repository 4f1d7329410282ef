/*
 * Drives an in-app soft keyboard built from three KeyboardView panes (a full number pad, a compact
 * number pad and a letter pad) inside a host layout, and writes their key presses into whichever
 * EditText was last handed to it. The constructor binds every pane and the header strip and
 * registers this object as the action listener of all three panes, so one onKey handles presses
 * from each. Pane visibility is the only record of what is on screen. isNumberKeyboard remembers
 * which pane to restore, and isUseSystemKeyboard tracks whether the platform IME has taken over.
 * Done and delete presses are reported to the optional Callback.
 */
package com.cyvivio.app.widget

import android.app.Activity
import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.common.listener.Callback

import net.valvarex.toolkit.UIUtils

import java.util.Locale

class DzKeyboardUtil(context: Context, parentView: View) : KeyboardView.OnKeyboardActionListener {
    var context: Context
    var mNumberKeyboard: Keyboard
    var mNumberKeyboard2: Keyboard
    var mLetterKeyboard: Keyboard
    var mNumberView: KeyboardView
    var mNumberView2: KeyboardView
    var mLetterView: KeyboardView
    var mHeaderView: View

    /**
     * Nullable and only used through a safe call, so a layout without this id still works; the
     * other views here are required.
     */
    var mHeaderFirstChildLayout: View? = null
    var mSwitchSystemView: TextView
    var mCloseKeyboardView: View
    var mEditText: EditText? = null

    /**
     * Optional; each notification in onKey is skipped while it is null.
     */
    private var mCallback: Callback? = null
    var isNumberKeyboard = false // 标志是否显示数字键盘
    var isUpper //字母大小写切换的标记
            = false
    var isUseSystemKeyboard = false // 是否使用系统键盘

    init {
        this.context = context
        // Starts in number mode, so the first showKeyboard call shows the full number pane.
        isNumberKeyboard = true
        // Letter keys are treated as upper case at start, so the first switchCaseKeyboard call
        // lowercases them and adds 32 to their codes.
        isUpper = true
        /*
         * 加载键盘xml文件
         * 三种键盘：数字（numberKeyboard）、数字小键盘（numberKeyboard2）、字母（letterKeyboard）
         */
        mNumberKeyboard = Keyboard(this.context, R.xml.dz_keyboard_numbers)
        mNumberKeyboard2 = Keyboard(this.context, R.xml.dz_keyboard_numbers2)
        mLetterKeyboard = Keyboard(this.context, R.xml.dz_keyboard_letter)

        // 键盘页面
        mNumberView = parentView.findViewById<View>(R.id.keyboard_number) as KeyboardView
        mNumberView2 = parentView.findViewById<View>(R.id.keyboard_number2) as KeyboardView
        mLetterView = parentView.findViewById<View>(R.id.keyboard_letter) as KeyboardView
        // 键盘布局
        mHeaderView = parentView.findViewById(R.id.ll_keyboard)

        mHeaderFirstChildLayout = parentView.findViewById(R.id.ll_keyboard_switch_layout_id)
        // 键盘切换系统键盘布局
        mSwitchSystemView = parentView.findViewById<View>(R.id.tv_sys_keyboard) as TextView
        // 键盘关闭布局
        mCloseKeyboardView = parentView.findViewById(R.id.tv_close_keyboard)


        // 设置键盘为可用
        mNumberView.keyboard = mNumberKeyboard
        mNumberView.isEnabled = true
        // Key previews are off on every pane, and the same listener (this) is attached to all
        // three.
        mNumberView.isPreviewEnabled = false

        mNumberView.setOnKeyboardActionListener(this)

        mNumberView2.keyboard = mNumberKeyboard2
        mNumberView2.isEnabled = true
        mNumberView2.isPreviewEnabled = false
        mNumberView2.setOnKeyboardActionListener(this)

        mLetterView.keyboard = mLetterKeyboard
        mLetterView.isEnabled = true
        mLetterView.isPreviewEnabled = false
        mLetterView.setOnKeyboardActionListener(this)


        // 关闭键盘
        mCloseKeyboardView.setOnClickListener {
            // Hides the header and all panes. The platform IME is hidden as well only while it is
            // the active input, and that path needs context to be an Activity.
            hideKeyboard()
            if (isUseSystemKeyboard) {
                this@DzKeyboardUtil.context.let { UIUtils.hideSoftKeyboard(it as Activity) }
            }
        }

        // 切换系统键盘、自定义键盘动作
        mSwitchSystemView.setOnClickListener {
            // Tapping while the IME is active returns to the custom keyboard: focus is dropped and
            // touch focus disabled so the IME cannot reopen while it is being dismissed.
            if (isUseSystemKeyboard) {
                if (mEditText != null) {
                    mEditText!!.setFocusableInTouchMode(false)
                    mEditText!!.clearFocus()
                }
                UIUtils.hideSoftKeyboard(this@DzKeyboardUtil.context as Activity)
                isUseSystemKeyboard = false

                // The label names the mode a tap would switch to, so it offers the system keyboard
                // once the custom one is back.
                mSwitchSystemView.setText(this@DzKeyboardUtil.context.getString(R.string.system_keyboard))
                // The 300 ms delay lets the IME finish hiding before the remembered pane (number
                // or letter, per isNumberKeyboard) is shown and focus is restored.
                mSwitchSystemView.postDelayed(Runnable {
                    if (isNumberKeyboard) {
                        showNumberKeyboard()
                    } else {
                        showLetterKeyboard()
                    }

                    if (mEditText != null) {
                        mEditText!!.setFocusableInTouchMode(true)
                        mEditText!!.requestFocus()
                    }
                }, 300)
            } else {
                // Switching to the IME: the EditText must be focusable in touch mode before it can
                // take focus and receive soft input.
                isUseSystemKeyboard = true
                if (mEditText != null) {
                    mEditText!!.setFocusableInTouchMode(true)
                }

                mSwitchSystemView.setText(this@DzKeyboardUtil.context.getString(R.string.custom_keyboard))
                // After the delay the IME is shown and all three panes are hidden, but mHeaderView
                // stays visible so the switch and close controls remain reachable.
                mSwitchSystemView.postDelayed(Runnable {
                    if (mEditText != null) {
                        mEditText!!.requestFocus()
                    }
                    UIUtils.showSoftInput(mEditText)

                    mNumberView.setVisibility(View.GONE)
                    mNumberView2.setVisibility(View.GONE)
                    mLetterView.setVisibility(View.GONE)
                }, 300)
            }
        }
    }

    fun setEditText(editText: EditText) {
        mEditText = editText
    }

    companion object {
        /**
         * Custom key codes for the keyboard XML files. They are all -11 or lower, which keeps them
         * apart from the platform Keyboard.KEYCODE_* values that onKey also handles.
         */
        const val KEY_NUMBER_DELETE = -15
        const val KEY_NUMBER_CLEAR = -25
        const val KEY_NUMBER_08 = -31
        const val KEY_NUMBER_00 = -21
        const val KEY_NUMBER_000 = -11
        const val KEY_NUMBER_SPACE = -35
        const val KEY_NUMBER_600 = -42
        const val KEY_NUMBER_300 = -43

        /**
         * 数字键盘 完成
         */
        const val KEY_NUMBER_DONE = -45

        /**
         * 数字键盘切换字母
         */
        const val KEY_NUMBER_ABC = -41

        // 字母键盘
        const val KEY_LETTER_DONE = -143
        const val KEY_LETTER_SPACE = -142
        const val KEY_LETTER_123 = -141
        const val KEY_LETTER_DELETE = -139
        const val KEY_LETTER_CAPS = -131

        /**
         * 创建 DzKeyboardUtil 实例
         * @param context Context
         * @param parentView 键盘所在的父布局
         * @param callback 按键回调
         * @return DzKeyboardUtil 实例
         */
        fun create(context: Context, parentView: View, callback: Callback?): DzKeyboardUtil {
            // Construction binds the views, and the callback is set afterwards; setCallback can
            // replace it later.
            val keyboardUtil = DzKeyboardUtil(context, parentView)
            keyboardUtil.setCallback(callback)
            return keyboardUtil
        }

        fun showNumberKeyboardOnly(context: Activity, et: EditText, parentView: View, callback: Callback?, keyboardUtil: DzKeyboardUtil?): DzKeyboardUtil {
            var dzKeyboard: DzKeyboardUtil?
            if (keyboardUtil == null) {
                // With no instance to reuse, the keyboard is built inside the
                // ll_keyboard_root_layout_id container found under parentView.
                val mKeyBoardParentView: View = parentView.findViewById(dz.astock.gdd.R.id.ll_keyboard_root_layout_id)
                dzKeyboard = DzKeyboardUtil.create(
                    context, mKeyBoardParentView, callback
                )
            } else {
                dzKeyboard = keyboardUtil
            }
            //自定义键盘和系统键盘互斥
            UIUtils.hideSoftKeyboard(context)
            // The platform IME is hidden first so the two keyboards never show together. Then et
            // gets focus and the compact number pad is shown with the switch label hidden.
            et.requestFocus()
            et.isFocusableInTouchMode = true
            dzKeyboard.showNumberKeyboard(et)
            // Returning the instance lets callers pass it back as keyboardUtil, so later calls
            // reuse it instead of constructing a new one.
            return dzKeyboard
        }
    }

    /**
     * 按键的回调方法
     */
    override fun onKey(primaryCode: Int, keyCodes: IntArray) {
        // Presses are ignored until an EditText has been set via setEditText, showKeyboard or
        // showNumberKeyboard.
        if (mEditText != null) {
            val editable = mEditText!!.text
            // The selection start serves as the cursor. Text is inserted at that point, and a
            // selected range is not replaced.
            val actionBar = mEditText!!.selectionStart
            when (primaryCode) {
                // Hides every pane, then reports to the callback with the tag "done";
                // KEY_LETTER_DONE below does the same.
                KEY_NUMBER_DONE, Keyboard.KEYCODE_DONE -> {
                    hideKeyboard()
                    if (mCallback != null) {
                        mCallback!!.nextStep(primaryCode, "done")
                    }
                }

                // All mode-switch codes toggle on isNumberKeyboard. From either number pane they
                // lead to letters, and from letters they go back to the full number pane, never
                // the compact one.
                KEY_NUMBER_ABC -> if (isNumberKeyboard) {
                    showLetterKeyboard()
                } else {
                    showNumberKeyboard()
                }

                KEY_NUMBER_SPACE -> editable.insert(actionBar, " ")
                KEY_NUMBER_CLEAR -> {
                    // Clears the whole text regardless of the cursor.
                    editable.clear()
                }

                KEY_NUMBER_08 -> {
                    // Multi-character keys insert their whole string at the cursor; for example,
                    // "00" at cursor 2 in "12" gives "1200".
                    editable.insert(actionBar, "08")
                }

                KEY_NUMBER_00 -> {
                    editable.insert(actionBar, "00")
                }

                KEY_NUMBER_000 -> {
                    editable.insert(actionBar, "000")
                }

                KEY_NUMBER_300 -> {
                    editable.insert(actionBar, "300")
                }

                KEY_NUMBER_600 -> {
                    editable.insert(actionBar, "600")
                }

                KEY_LETTER_DELETE, KEY_NUMBER_DELETE, Keyboard.KEYCODE_DELETE -> {
                    // The callback hears about a delete before the text changes, and even when
                    // nothing ends up deleted.
                    if (mCallback != null) {
                        mCallback!!.nextStep(primaryCode, "delete")
                    }
                    // Removes only the character left of the cursor: "123" with cursor 3 becomes
                    // "12", and at cursor 0 nothing happens.
                    if (editable.isNotEmpty() && actionBar > 0) {
                        editable.delete(actionBar - 1, actionBar)
                    }
                }

                KEY_LETTER_123 -> if (isNumberKeyboard) {
                    showLetterKeyboard()
                } else {
                    showNumberKeyboard()
                }

                KEY_LETTER_DONE -> {
                    hideKeyboard()
                    if (mCallback != null) {
                        mCallback!!.nextStep(primaryCode, "done")
                    }
                }

                KEY_LETTER_SPACE -> editable.insert(actionBar, " ")
                KEY_LETTER_CAPS, Keyboard.KEYCODE_SHIFT -> {
                    // Setting the keyboard on the view again makes it redraw with the changed
                    // labels.
                    switchCaseKeyboard()
                    mLetterView.keyboard = mLetterKeyboard
                }

                Keyboard.KEYCODE_MODE_CHANGE -> if (isNumberKeyboard) {
                    showLetterKeyboard()
                } else {
                    showNumberKeyboard()
                }

                Keyboard.KEYCODE_CANCEL -> hideKeyboard()

                else -> {
                    // Any other code is taken as a character code; for example, 65 inserts "A".
                    // After a lower-case toggle the same letter key sends 97 and inserts "a".
                    editable.insert(actionBar, primaryCode.toChar().toString())
                }
            }
        }
    }

    /**
     * 按键按下时的回调方法
     */
    override fun onPress(primaryCode: Int) {}

    /**
     * 按键松开时的回调方法
     */
    override fun onRelease(primaryCode: Int) {}
    override fun onText(text: CharSequence) {}
    override fun swipeLeft() {}
    override fun swipeRight() {}
    override fun swipeDown() {}
    override fun swipeUp() {}

    /**
     * 隐藏整个软键盘
     */
    fun hideKeyboard() {
        // Hides the header strip along with all panes, unlike closeCustomKeyboard.
        mHeaderView.setVisibility(View.GONE)
        mNumberView.setVisibility(View.GONE)
        mNumberView2.setVisibility(View.GONE)
        mLetterView.setVisibility(View.GONE)
    }

    fun closeCustomKeyboard() {
        // Keeps the header, with its switch and close controls, visible while hiding all three
        // panes.
        mHeaderView.setVisibility(View.VISIBLE)
        mNumberView.setVisibility(View.GONE)
        mNumberView2.setVisibility(View.GONE)
        mLetterView.setVisibility(View.GONE)
    }

    /**
     * 大小写切换
     */
    private fun switchCaseKeyboard() {
        // Changes the shared Keyboard object in place, so labels and codes persist across hides
        // and shows until toggled again.
        val keyList = mLetterKeyboard.keys
        if (isUpper) {
            isUpper = false
            for (key in keyList) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().lowercase(Locale.getDefault())
                    // 32 is the gap between ASCII upper-case and lower-case letters, so code 65
                    // ("A") becomes 97 ("a").
                    key.codes[0] = key.codes[0] + 32
                }
            }
        } else {
            isUpper = true
            for (key in keyList) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().uppercase(Locale.getDefault())
                    key.codes[0] = key.codes[0] - 32
                }
            }
        }
    }

    /**
     * 判断此key值是否是字母
     * @param str String
     * @return Boolean
     */
    private fun isLetter(str: String): Boolean {
        val words = "abcdefghijklmnopqrstuvwxyz"
        // A substring test. It is true for any label whose lowercase form is a contiguous run
        // inside a–z, such as "q" or "ab"; a label containing any other character fails.
        return words.contains(str.lowercase(Locale.getDefault()))
    }

    /**
     * 显示字母键盘
     */
    private fun showLetterKeyboard() {
        // Sets the remembered mode and changes only pane visibility; the header is left as it is.
        isNumberKeyboard = false
        mNumberView.setVisibility(View.GONE)
        mNumberView2.setVisibility(View.GONE)
        mLetterView.setVisibility(View.VISIBLE)
    }

    /**
     * 显示数字键盘
     */
    private fun showNumberKeyboard() {
        isNumberKeyboard = true
        mNumberView.setVisibility(View.VISIBLE)
        mNumberView2.setVisibility(View.GONE)
        mLetterView.setVisibility(View.GONE)
    }

    /**
     * 显示数字小键盘
     */
    private fun showNumberKeyboard2() {
        // Counts as number mode, so a later showKeyboard shows the full number pane rather than
        // this compact one.
        isNumberKeyboard = true
        mNumberView2.setVisibility(View.VISIBLE)
        mNumberView.setVisibility(View.GONE)
        mLetterView.setVisibility(View.GONE)
    }

    /**
     * 显示自定义软键盘
     */
    fun showKeyboard(editText: EditText) {
        // Shows the header and whichever pane isNumberKeyboard remembers. It does not change the
        // switch label's visibility.
        mEditText = editText
        mHeaderView.setVisibility(View.VISIBLE)
        if (isNumberKeyboard) {
            showNumberKeyboard()
        } else {
            showLetterKeyboard()
        }
    }

    /**
     * 只显示数字小键盘
     */
    fun showNumberKeyboard(editText: EditText) {
        mEditText = editText
        mHeaderView.setVisibility(View.VISIBLE)
        val actionBar = mHeaderFirstChildLayout
        // The compact pad shows the header's first child layout and hides the switch-to-system
        // label; nothing in this class sets that label visible again.
        actionBar?.setVisibility(View.VISIBLE)
        mSwitchSystemView.visibility = View.GONE
        showNumberKeyboard2()
    }

    /**
     * 判断键盘页面是否显示，true：显示  false：隐藏
     * @return true：显示  false：隐藏
     */
    private fun isKeyboardShown(): Boolean {
        // Reads only the header, so after closeCustomKeyboard this still returns true although no
        // pane is visible.
        return mHeaderView.visibility == View.VISIBLE
    }

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }
}
