/*
 * Turns an array of string resource ids into titles with Context.getString and hands them to
 * FragmentAdapter, one title per id.
 */
package com.cyvivio.app.main.info.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Pages of news fragments, titled by string resources.
 */
public class NewsViewPagerAdapter extends FragmentAdapter {

    public NewsViewPagerAdapter(FragmentManager fm, Context context, Fragment[] fragments, int[] titleRes) {
        // titles is static because it runs before super returns, when no instance state can be
        // used.
        super(fm, context, fragments, titles(context, titleRes));
    }

    private static String[] titles(Context context, int[] titleRes) {
        String[] titles = new String[titleRes.length];
        // Order is kept, so titleRes[i] names fragments[i].
        for (int i = 0; i < titleRes.length; i++) {
            titles[i] = context.getString(titleRes[i]);
        }
        return titles;
    }
}
