/*
 * Rewrites the given TextView on every text change to show the current length against the limit,
 * for example "12/140" for a length of 12 with maxCount 140.
 */
package com.cyvivio.app.widget

import android.widget.TextView

import com.cyvivio.common.listener.SimpleTextWatcher

import net.valvarex.toolkit.StringUtils

/**
 * Des：实现带数字个数的字符统计器
 */
class ShowCountTextWatcher(private val textView: TextView, private val maxCount: Int) :
    SimpleTextWatcher() {

    private var countStr = ""
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        countStr = StringUtils.length(s).toString() + "/" + maxCount
        textView.text = countStr
    }
}
