/*
 * Supplies fixed market menu definitions as parallel arrays of title strings, icon attributes,
 * checked-icon attributes and position codes; the same index in each array describes one entry.
 * Two anonymous sources exist: a four-entry set and a two-entry set padded to four slots.
 * createMenuSources and createMenuSources2 each wrap one of them in a list holding one inner list
 * with one source.
 */
package com.cyvivio.app.main.market.widget;

import androidx.annotation.AttrRes;

import com.cyvivio.R;
import com.cyvivio.common.Constant;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuSource {
    public abstract int[] getTitles();
    public abstract @AttrRes int[] getIconAttrs();
    public abstract @AttrRes int[] getIconSelectedAttrs();
    public abstract int[] getPositions();

    /**
     * Position codes returned by getPositions. They do not form a contiguous range, and
     * HK_MENU_SOURCES1 lists them in a different order than they are declared here.
     */
    static final int HK_MENU_INDEX_HSHK = 0;
    static final int HK_MENU_INDEX_WARRANT = 1;
    static final int HK_MENU_INDEX_OPTION = 2;
    static final int HK_MENU_INDEX_IPO = 7;
    static final int HK_MENU_INDEX_INFO = 17;
    static final int HK_MENU_INDEX_RANKING = 5;


    /**
     * Index i of titles, icons, checked icons and positions all describe the same entry, so the
     * four arrays must stay the same length and order.
     */
    private static final MenuSource HK_MENU_SOURCES1 = new MenuSource() {
        @Override
        public int[] getTitles() {
            // The first entry's title depends on Constant.needShownHSMarketUI(), which is checked
            // on every call; each call also returns a new array.
            int hshkResId = Constant.needShownHSMarketUI() ? R.string.nav_hk_menu_hshk : R.string.nav_hk_menu_hshk2;

            return new int[]{hshkResId, R.string.nav_hk_menu_ipo, R.string.nav_hk_menu_option, R.string.nav_hk_menu_warrant};
        }

        @Override
        public int[] getIconAttrs() {
            return new int[]{R.attr.market_hk_nav_menu_hshk, R.attr.market_hk_nav_menu_ipo, R.attr.market_hk_nav_menu_option,R.attr.market_hk_nav_menu_warrant};
        }

        @Override
        public int[] getIconSelectedAttrs() {
            return new int[]{R.attr.market_hk_nav_menu_hshk_checked, R.attr.market_hk_nav_menu_ipo_checked, R.attr.market_hk_nav_menu_option_checked,R.attr.market_hk_nav_menu_warrant_checked};
        }

        @Override
        public int[] getPositions() {
            return new int[]{HK_MENU_INDEX_HSHK,HK_MENU_INDEX_IPO, HK_MENU_INDEX_OPTION, HK_MENU_INDEX_WARRANT};
        }
    };

    /**
     * Two real entries padded to four slots, with 0 resource ids and position -1 in the padding.
     */
    private static final MenuSource HK_MENU_SOURCES2 = new MenuSource() {
        @Override
        public int[] getTitles() {
            return new int[] { R.string.nav_hk_menu_info, R.string.nav_hk_menu_ranking,0,0};
        }

        @Override
        public @AttrRes int[] getIconAttrs() {
            return new int[] { R.attr.market_hk_nav_menu_info, R.attr.market_hk_nav_menu_ranking, 0,0};
        }

        @Override
        public @AttrRes int[] getIconSelectedAttrs() {
            return new int[] { R.attr.market_hk_nav_menu_info_checked, R.attr.market_hk_nav_menu_ranking_checked,0, 0};
        }

        @Override
        public int[] getPositions() {
            return new int[]{HK_MENU_INDEX_INFO, HK_MENU_INDEX_RANKING, -1,-1};
        }
    };

    /**
     * Protected, so instances come only from subclasses such as the two anonymous sources above.
     */
    protected MenuSource() {}

    /**
     * Each call builds new outer and inner lists, but both hold the same shared HK_MENU_SOURCES1
     * instance.
     */
    public static List<List<MenuSource>> createMenuSources() {
        List<List<MenuSource>> sources = new ArrayList<>(1);
        List<MenuSource> child = new ArrayList<MenuSource>(1);
        child.add(HK_MENU_SOURCES1);
        sources.add(child);
        return sources;
    }
    public static List<List<MenuSource>> createMenuSources2() {
        List<List<MenuSource>> sources = new ArrayList<>(1);
        List<MenuSource> child = new ArrayList<MenuSource>(1);
        child.add(HK_MENU_SOURCES2);
        sources.add(child);
        return sources;
    }
}
