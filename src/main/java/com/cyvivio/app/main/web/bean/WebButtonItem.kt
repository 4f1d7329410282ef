/*
 * Holds one web button's icon or text styling, position, order index and click action or callback
 * event name, plus a mutable page type and command bean.
 */
package com.cyvivio.app.main.web.bean

import android.text.TextUtils
import com.cyvivio.common.ext.PageType

data class WebButtonItem(
    /**图标*/
    val icon: String? = null,
    val iconUrl: String? = null,
    val iconSize: Int? = null,
    val text: String? = null,
    val textColor: String? = null,
    val textFontSize: Int? = null,
    val fontWeight: Int? = null,
    val fontFamily: String? = null,
    val position: String? = "",
    val index: Int? = null,
    val onClickNativeAction: String? = null,
    val onClickCallbackEvent: String? = null,
    var pageType: PageType? = null,
    var bean: CommandBean? = null
) {
    /**
     * Null or empty text makes this an icon-only button.
     */
    fun isIconButton(): Boolean {
        return TextUtils.isEmpty(text)
    }
    /**
     * A null index reads as 0.
     */
    fun getButtonIndex():Int{
        return index ?: 0
    }
}
