/*
 * Web screen that logs each URL, hides the title bar and asks for dark status-bar content. It
 * finishes itself on a "back" command from the page. Its starter appends the notch height to the
 * URL so the page can pad its top.
 */
package com.cyvivio.app.main.web.activity

import android.content.Context
import android.text.TextUtils
import com.cyvivio.app.main.web.bean.CommandBean
import com.cyvivio.common.Constant
import com.github.lzyzsd.jsbridge.CallBackFunction
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * <h2>巴里奇课堂</h2>
 * 
 */
open class BarrichClassWebActivity : LiveClassWebActivity() {
	override fun loadUrl(newUrl: String) {
		LogUtils.DEBUG.d("BarrichClass", "newUrl=$newUrl")
		super.loadUrl(newUrl)
	}
	
	override fun initData() {
		super.initData()
		mTitleLayout.visibility = android.view.View.GONE
	}
	
	override fun receiveCommand(
		commandType: Int, command: CommandBean?, function: CallBackFunction?
	): Boolean {
		// The parent handles the command first, and its result is returned unchanged even when
		// this screen finishes.
		val result = super.receiveCommand(commandType, command, function)
		var tempCommand = command?.content
		// Only commandType 0 with content exactly "back" closes the screen. Null content does not
		// match.
		if (commandType == 0 && TextUtils.equals("back", tempCommand)) {
			finish()
		}
		return result
	}
	
	/** 是否使用白色字体以及ICON */
	override fun usingWhiteFontOnStatus(): Boolean {
		return false
	}
	
	companion object {
		fun startBarrichClassWebActivity(context: Context, url: String) {
			startActivity(
				context, "", newUrl(context, url), "", false, true, BarrichClassWebActivity::class.java
			)
		}

		/*
		* 添加了刘海高度
		* */
		fun newUrl(context: Context, url: String): String {
			// The notch height in pixels is converted with px2dp and written with a "px" suffix.
			// Example: "a?b=1" becomes "a?b=1&statusHeight=<value>px", and a URL without "?"
			// starts the query.
			val dp = UIUtils.px2dp(context, Constant.iNotchHeight2.toFloat())
			return url + (if (url.contains("?")) "&" else "?") +
					"statusHeight=" + dp + "px"
		}
	}
}
