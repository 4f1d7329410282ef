/*
 * Supplies the main menu's title string ids, normal and checked icon attributes and tab positions,
 * all chosen by ServerManager.APP_ID. For AppId.GDD the titles and normal icons also depend on
 * whether the cached examine status equals APIConfig.getVersion(). When they match, one entry is
 * dropped from each list. Any other app id gets empty arrays. getPositions always returns the same
 * six positions.
 */
package com.cyvivio.app

import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.widget.MenuSource
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.util.ServerManager
import com.cyvivio.util.ServerManager.AppId

class MainMenuSource(var isChecking: Boolean) : MenuSource() {
    companion object {
        /**
         * Read once when the companion object is first used, so later changes to the stored
         * examine status are not seen by these getters until the process restarts.
         */
        val mAndroidVersion: String = AccountUtil.getExamineStatus(BUtils.getApp())

        /**
         * The getter builds a new array on every read, so a caller that changes the returned array
         * does not affect later calls.
         */
        val staticPositions: IntArray
            get() = intArrayOf(0, 1, 2, 3, 4, 5)

        val tags: Array<String>
            get() = arrayOf("home", "information", "strategyPickingStock", "market", "user")
    }

    override fun getTitles(): IntArray {
        return when (ServerManager.APP_ID) {
            // A match gives four titles with no teaching entry; otherwise the teaching title is
            // fourth, for five in all.
            AppId.GDD -> if (mAndroidVersion == APIConfig.getVersion()) {
                intArrayOf(R.string.nav_menu_home2, R.string.nav_menu_market, R.string.nav_menu_cyvivio_selection2, R.string.nav_menu_user)
            } else {
                intArrayOf(R.string.nav_menu_home2, R.string.nav_menu_market, R.string.nav_menu_cyvivio_selection2, R.string.nav_menu_teaching, R.string.nav_menu_user)
            }
            else -> intArrayOf()
        }
    }

    override fun getIconAttrs(): IntArray {
        return when (ServerManager.APP_ID) {
            // Follows the same check as getTitles: three normal icons on a match and four
            // otherwise, with the teaching icon last.
            AppId.GDD -> if (mAndroidVersion == APIConfig.getVersion()) {
                intArrayOf(R.attr.main_menu_home_normal_icon, R.attr.main_menu_quote_normal_icon, R.attr.main_menu_cyvivio_selection_normal_icon)
            } else {
                intArrayOf(R.attr.main_menu_home_normal_icon, R.attr.main_menu_quote_normal_icon, R.attr.main_menu_cyvivio_selection_normal_icon, R.attr.main_menu_teaching_normal_icon)
            }
            else -> intArrayOf()
        }
    }

    override fun getIconSelectedAttrs(): IntArray {
        return when (ServerManager.APP_ID) {
            // Unlike the other two getters, this one ignores the version check and always gives
            // GDD all five checked icons.
            AppId.GDD -> intArrayOf(
                    R.attr.main_menu_home_checked_icon,
                    R.attr.main_menu_quote_checked_icon,
                    R.attr.main_menu_cyvivio_selection_checked_icon,
                    R.attr.main_menu_teaching_checked_icon,
                    R.attr.main_menu_user_checked_icon
            )
            else -> intArrayOf()
        }
    }

    override fun getPositions(): IntArray {
        return staticPositions
    }
}
