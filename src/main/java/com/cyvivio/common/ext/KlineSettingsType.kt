/*
 * Enumerates the K-line display toggles. Each toggle has a localized title, a dialog item wrapper,
 * and an on/off flag stored in preferences under the current account's section, so each account
 * keeps its own settings. GAP and GAP_TEXT share one title and one key, so they read and write the
 * same flag.
 */
package com.cyvivio.common.ext

import android.content.Context

import com.cyvivio.R
import com.cyvivio.app.main.market.chart.fragment.KlineSettingsDialogFragment
import com.cyvivio.common.AccountUtil

import net.valvarex.toolkit.PreferencesUtils

/**
 * K线设置类型
 */
enum class KlineSettingsType {
    LHB,
    GAP, GAP_TEXT,
    LIMIT_UP_OR_DOWN,
    BLAST_BOARD_SKID_BOARD;

    fun getTitle(context: Context) = context.getString(
        when (this) {
            LHB -> R.string.show_lhb_title
            GAP, GAP_TEXT -> R.string.show_gaps_title
            LIMIT_UP_OR_DOWN -> R.string.show_up_and_down_limit
            BLAST_BOARD_SKID_BOARD -> R.string.show_blast_board_skid_board
        }
    )

    /**
     * Wraps this type and its checked state into a settings dialog list item.
     */
    fun to(isChecked: Boolean) = KlineSettingsDialogFragment.ItemKlineSettingsData(this, isChecked)

    /**
     * 获取是否显示(根据不同的类型读取本地配置中K线是否显示的开关)
     */
    fun getLocalData(context: Context, defaultIsOpen: Boolean): Boolean {
        // Reads from the section named by the current account, with defaultIsOpen passed as the
        // fallback.
        return PreferencesUtils.getBoolean(context, AccountUtil.getAccount(context), key, defaultIsOpen)
    }

    /**
     * 保存本地数据(保存：K线是否显示-状态)
     */
    fun saveLocalData(context: Context, isOpen: Boolean) {
        PreferencesUtils.putBoolean(context, AccountUtil.getAccount(context), key, isOpen)
    }

    /**
     * The when has no else branch, so a new constant will not compile until it gets a key here and
     * a title in getTitle.
     */
    private val key: String get() = when (this) {
        LHB -> "key_lhb_show"
        GAP, GAP_TEXT -> "key_gap_show"
        LIMIT_UP_OR_DOWN -> "key_limit_up_or_down_show"
        BLAST_BOARD_SKID_BOARD -> "key_blast_board_skid_board_show"
    }
}
