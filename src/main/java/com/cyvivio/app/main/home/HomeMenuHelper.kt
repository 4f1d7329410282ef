/*
 * Wires five menu text views inside a root view to their text, top icon and a click callback.
 * inflate looks up each view by id, and each MenuItem applies its settings at construction, so the
 * views are configured as soon as the list is built. Clicks report parentPosition 0 and a position
 * of 1, 2, 3, 0 and 4 for items one to five.
 */
package com.cyvivio.app.main.home

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.common.AccountUtil
import net.valvarex.toolkit.log.LogUtils

/**首页二级菜单
 */
class HomeMenuHelper(var context: Context) {

    class MenuItem(var textView: TextView?,
                   var textId: Int,
                   var iconId: Int,
                   listener: View.OnClickListener) {

        /**
         * Runs during construction; a null textView, from a missing id or a null root, silently
         * skips all three calls.
         */
        init {
            textView?.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0)
            textView?.setText(textId)
            textView?.setOnClickListener(listener)
        }

        /**
         * GONE removes the item from layout instead of only making it invisible.
         */
        fun hide() {
            textView?.visibility = View.GONE
        }
    }

    fun inflate(rootView: View?,
                callback: (parentPosition : Int, position : Int) -> Unit) {
        val menus = mutableListOf(
                MenuItem(rootView?.findViewById(R.id.item_home_menu_item1_id), R.string.home_menu_line1_text1, R.mipmap.home_menu_1, View.OnClickListener { callback(0, 1) }),
                MenuItem(rootView?.findViewById(R.id.item_home_menu_item2_id),R.string.home_menu_line1_text2, R.mipmap.home_menu_2, View.OnClickListener { callback(0, 2) }),
                MenuItem(rootView?.findViewById(R.id.item_home_menu_item3_id),R.string.home_menu_line1_text3, R.mipmap.home_menu_3, View.OnClickListener { callback(0, 3) }),
                MenuItem(rootView?.findViewById(R.id.item_home_menu_item4_id),R.string.home_menu_line1_text5, R.mipmap.home_menu_5, View.OnClickListener { callback(0, 0) }),
                MenuItem(rootView?.findViewById(R.id.item_home_menu_item5_id),R.string.home_menu_line1_text4, R.mipmap.home_menu_cs, View.OnClickListener { callback(0, 4) })
        )

        // The list is read only here, to log its size in checking mode.
        if (AccountUtil.isChecking(context)) {
            LogUtils.DEBUG.e("当前是审核模式，菜单有"+ menus.size +"个")
        }
    }

}
