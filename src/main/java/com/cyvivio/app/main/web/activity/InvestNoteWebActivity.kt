/*
 * Same screen as BarrichClassWebActivity, launched under its own class, with dark status-bar
 * content.
 */
package com.cyvivio.app.main.web.activity

import android.content.Context

class InvestNoteWebActivity : BarrichClassWebActivity() {
	
	override fun usingWhiteFontOnStatus(): Boolean {
		return false
	}
	
	companion object {
		/**
		 *启动投资笔记
		 */
		fun startInvestNoteWebActivity(context: Context, url: String) {
			// Reuses the parent's newUrl, so this page also receives the statusHeight query
			// parameter.
			startActivity(
				context,
				"",
				BarrichClassWebActivity.newUrl(context, url),
				"",
				false,
				true,
				InvestNoteWebActivity::class.java
			)
		}
	}
}
