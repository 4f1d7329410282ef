/*
 * Pages a list of stock entities through a FragmentStatePagerAdapter. The subclass's
 * createFragment builds each page, and the result is cached in a SparseArray keyed by position.
 * getItem stamps each new fragment's arguments with the item under "object" and its position under
 * "arg". destroyItem empties that cache slot. showFragment walks the cached pages and tells each
 * BaseFragment whether it is the one at the given position.
 */
package com.cyvivio.app.main.market.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsCommonDetailAdapter<T extends BaseStock> extends FragmentStatePagerAdapter {
    private final List<T> mList;
    private final SparseArray<Fragment> mFragments;

    public AbsCommonDetailAdapter(FragmentManager fm, List<T> list, int initSize) {
        super(fm);
        // The items are copied into the adapter's own ArrayList, sized by initSize, so later
        // changes to the caller's list do not change the page count.
        mList = new ArrayList<T>(initSize);
        mList.addAll(list);
        mFragments = new SparseArray<Fragment>(list == null ? 0 : list.size());
    }

    @Override
    public Fragment getItem(int position) {
        T item = mList.get(position);
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            fragment = createFragment(item, position);
            if (fragment == null) return null;
            // Arguments a subclass already set in createFragment are kept and extended, not
            // replaced.
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putParcelable("object", item);
            args.putInt("arg", position);
            fragment.setArguments(args);

            mFragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // A null slot makes the next getItem for this position build a fresh fragment, and it
        // fails the instanceof test in showFragment.
        this.mFragments.put(position, null);
    }

    public T getItemData(int position) {
        // Out-of-range positions, negatives included, return null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return mList.get(position);
        }
        return null;
    }

    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }

    public void showFragment(int position) {
        // A negative position does nothing, so no page is hidden or shown.
        if (position >= 0) {
            for (int key : BUtils.keys(mFragments)) {
                Fragment fragment = mFragments.get(key);
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    if (key != position) {
                        baseFragment.onFragmentHidden();
                    } else {
                        baseFragment.onFragmentShown();
                    }
                }
            }
        }
    }

    public List<T> getList() {
        return mList;
    }

    protected abstract Fragment createFragment(T item, int position);

}
