/*
 * Limits an EditText by a weighted count, where StringUtils.isCjkCharacter decides which
 * characters weigh 2. filter sums the incoming slice and the kept part of dest, and rejects the
 * whole insertion if the total passes maxLength.
 */
package com.cyvivio.app.widget

import android.text.InputFilter
import android.text.Spanned

import net.valvarex.toolkit.StringUtils

/**
 * 输入字符数过滤
 * 中文字符占2个，
 * 其他字符占1个
 */
class InputLengthFilter(private val maxLength: Int) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        // 计算输入 source 的长度
        var inputLength = 0
        for (i in start until end) {
            val character = source?.get(i)
            if (isChinese(character)) {
                inputLength += 2
            } else {
                inputLength += 1
            }
        }

        // dest 的字符长度
        var destLength = 0
        val destSize = dest?.length ?: 0
        for (i in 0 until destSize) {
            // Skips the range being replaced, so a replacement counts only the text that remains.
            if (i in dstart until dend) continue
            if (isChinese(dest?.get(i))) {
                destLength += 2
            } else {
                destLength += 1
            }
        }
        // For example, with maxLength 6 and "ab" kept, two CJK characters total 6 and pass, while
        // three total 8 and return "", so nothing is inserted.
        if (inputLength + destLength > maxLength) {
            return ""
        }

        // 不拦截
        return null
    }

    /**
     * 判断给定的字符是否是中文
     *
     * @return boolean 是中文 true, 否则 false
     */
    private fun isChinese(character: Char?): Boolean {
        character?.let {
            return StringUtils.isCjkCharacter(it)
        }
        return false
    }
}
