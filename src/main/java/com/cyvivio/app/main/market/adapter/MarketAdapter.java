/*
 * Serves a given list of fragments as pages of a FragmentPagerAdapter, with optional titles from a
 * parallel array.
 */
package com.cyvivio.app.main.market.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MarketAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> data;
    private String[] titles;

    public MarketAdapter(FragmentManager fm, List<? extends Fragment> data) {
        this(fm, data, null);
    }

    public MarketAdapter(FragmentManager fm, List<? extends Fragment> data, String[] titles) {
        super(fm);
        this.data = data;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter titles array gives a null title for that page.
        if (titles != null && titles.length > position) {
            return titles[position];
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Null data or an out-of-range position returns null, and getCount is 0 when data is null.
        return data != null && data.size() > position ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }
}
