/*
 * Pager adapter over a fixed array of fragments and a parallel array of titles. Position indexes
 * both arrays, so they must match in length and order.
 */
package com.cyvivio.app.main.info.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of news fragments, titled by the given texts.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {
    private final Fragment[] fragments;
    private final String[] titles;

    public FragmentAdapter(FragmentManager fm, Context context, Fragment[] fragments, String[] titles) {
        // Uses FragmentStatePagerAdapter's single-argument constructor, which may destroy
        // off-screen fragments while keeping their saved state.
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException for any page whose index is past the end of a
        // shorter titles array.
        return titles[position];
    }
}
