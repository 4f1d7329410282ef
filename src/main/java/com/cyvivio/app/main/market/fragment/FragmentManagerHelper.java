/*
 * Keeps fragments and their container views in two maps under the same string flag and switches
 * which one is visible. show first hides every registered entry by calling onFragmentHidden and
 * setting the container to GONE, then reveals the chosen one and calls its onFragmentShown. Null
 * or empty flags are ignored by add and remove and make the getters return null.
 */
package com.cyvivio.app.main.market.fragment;

import android.text.TextUtils;
import android.view.View;

import com.cyvivio.app.base.BaseFragment;

import java.util.HashMap;

public class FragmentManagerHelper {
    private final HashMap<String, BaseFragment> mFragments = new HashMap<>();
    private final HashMap<String, View> mContainerMap = new HashMap<>();

    /**
     * Adding a flag that already exists replaces both its fragment and its container.
     */
    public void add(String flag, View container, BaseFragment fragment) {
        if (!TextUtils.isEmpty(flag)) {
            mFragments.put(flag, fragment);
            mContainerMap.put(flag, container);
        }
    }

    public void remove(String flag) {
        if (!TextUtils.isEmpty(flag)) {
            mFragments.remove(flag);
            mContainerMap.remove(flag);
        }
    }

    public void clear() {
        mFragments.clear();
        mContainerMap.clear();
    }

    public BaseFragment get(String flag) {
        if (!TextUtils.isEmpty(flag)) {
            return mFragments.get(flag);
        }
        return null;
    }

    public View getContainerView(String flag) {
        if (!TextUtils.isEmpty(flag)) {
            return mContainerMap.get(flag);
        }
        return null;
    }

    /**
     * An unknown flag still hides everything and shows nothing.
     */
    public void show(String flag) {
        //show，hide只处理最外层的view显示与隐藏
        hideAll();
        BaseFragment fragment = get(flag);
        View containerView = getContainerView(flag);
        if (containerView != null)
            containerView.setVisibility(View.VISIBLE);

        if (fragment != null) fragment.onFragmentShown();
    }

    private void hideAll() {
        View container;
        BaseFragment f;
        for (String tag : mFragments.keySet()) {
            f = mFragments.get(tag);
            container = mContainerMap.get(tag);

            if (f != null) f.onFragmentHidden();
            if (container != null) container.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike show, only the named entry is touched.
     */
    public void hide(String flag) {
        BaseFragment fragment = get(flag);
        View containerView = getContainerView(flag);
        if (fragment != null) fragment.onFragmentHidden();
        if (containerView != null)
            containerView.setVisibility(View.GONE);
    }
}
