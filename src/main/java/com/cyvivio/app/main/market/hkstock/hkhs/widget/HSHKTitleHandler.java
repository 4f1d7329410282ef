/*
 * Supplies AbstractTitleHandler with its tab titles by scanning the children of the menu_layout_id
 * view in layout order and keeping only the UnderlineTextViews. Tab i is therefore the i-th
 * UnderlineTextView, not the i-th child.
 */
package com.cyvivio.app.main.market.hkstock.hkhs.widget;

import android.view.View;
import android.view.ViewGroup;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.AbstractTitleHandler;
import com.cyvivio.app.widget.UnderlineTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab titles of the HK Stock Connect screen: the UnderlineTextViews of its menu row, in order.
 */
public class HSHKTitleHandler extends AbstractTitleHandler {

    public HSHKTitleHandler(View rootView, int currentIndex) {
        super(rootView, currentIndex);
    }

    @Override
    protected List<UnderlineTextView> initTitles(View view) {
        ViewGroup menu = view.findViewById(R.id.menu_layout_id);
        List<UnderlineTextView> titles = new ArrayList<>();
        // If the menu layout is missing, the loop never runs and an empty list is returned instead
        // of failing.
        for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof UnderlineTextView) {
                titles.add((UnderlineTextView) menu.getChildAt(i));
            }
        }
        return titles;
    }
}
