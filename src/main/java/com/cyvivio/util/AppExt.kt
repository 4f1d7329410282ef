package com.cyvivio.util

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import net.valvarex.toolkit.EncryptUtil
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/** The price with dec decimals ("--" when not a number). */
fun Double.toPrice(dec: Int = 2): String = QuoteUtils.getPrice(this, dec)

/** The ratio as a signed percentage with 2 decimals. */
fun Double.toRate(): String = QuoteUtils.getPercentWithSign(this, 2)

/** The number in Chinese numerals, for 0 to 99. */
fun Int.toCnNum(): String {
    val digits = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
    return when {
        this < 10 -> digits[this]
        this < 20 -> "十" + (if (this % 10 == 0) "" else digits[this % 10])
        else -> digits[this / 10] + "十" + (if (this % 10 == 0) "" else digits[this % 10])
    }
}

/** The text size sp in pixels. */
fun Context.getSP(sp: Float): Float = UIUtils.sp2px(this, sp).toFloat()

/** A phone number with its middle four digits hidden: 138****1234. */
fun String.inMask(): String = if (length < 11) this else substring(0, 3) + "****" + substring(7)

/** The MD5 of the text, as the password is sent to the server. */
fun String.inEncryptMD5(): String = EncryptUtil.encryptByMd5(this)

/**
 * GETs this URL on a worker thread and hands on the response stream, or null with the HTTP code
 * and message when it fails.
 */
fun String.download(callback: (InputStream?, Int, String?) -> Unit) {
    val url = this
    ThreadUtils.requestSync {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            val code = connection.responseCode
            if (code == HttpURLConnection.HTTP_OK) {
                callback(connection.inputStream, code, null)
            } else {
                callback(null, code, connection.responseMessage)
            }
        } catch (e: Exception) {
            callback(null, -1, e.message)
        }
    }
}

/**
 * Shows the tab's text in a bold TextView of the given colour (the selected tab's look): height in
 * pixels (0: wrap content), textSize in sp (0: the TextView's default). No context, no change.
 */
fun Context?.setCustomTab(tab: TabLayout.Tab?, height: Int = 0, textSize: Float = 0f, textColor: Int) {
    if (this == null || tab == null) return
    val textView = TextView(this).apply {
        text = tab.text
        gravity = Gravity.CENTER
        typeface = Typeface.DEFAULT_BOLD
        setTextColor(textColor)
        if (textSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    tab.customView = textView
}
