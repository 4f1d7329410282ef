/*
 * Hosts two pages in a ViewPager: OptionalFragment at index 0 and MarketFragment at index 1. Two
 * header labels switch pages, and a search area opens SearchActivity. lazyLoad builds the pager
 * and children once. After that, each page change calls showFragment, which sends onFragmentShown
 * to the selected child and onFragmentHidden to the rest, and the labels are restyled. This
 * fragment's own visibility is passed on the same way, and activity results go to the current
 * child.
 */
package com.cyvivio.app.main.market.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.base.BaseLazyFragment;
import com.cyvivio.app.main.market.adapter.MarketAdapter;
import com.cyvivio.app.main.optional.fragment.OptionalFragment;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.widget.UnderlineTextView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 行情首页面，包含自选和行情两个Tab。
 */
public class GddMarketFragment extends BaseLazyFragment {

    private ViewPager mViewPager;
    private UnderlineTextView market_hs_id;
    private UnderlineTextView market_optional_id;
    private FrameLayout searchLayout;
    /**
     * Child fragments in pager order; null until lazyLoad builds them, which showFragment
     * tolerates.
     */
    private List<BaseFragment> mFragments;

    /** 判断是否已经初始化ViewPager了 */
    private boolean isInitViewPagerDone = false;

    @Override
    protected void initLayout(View fragmentView) {
        mViewPager = fragmentView.findViewById(R.id.market_view_pager_id);
        searchLayout = fragmentView.findViewById(R.id.search_layout_id);
        market_optional_id = fragmentView.findViewById(R.id.market_optional_id);
        market_hs_id = fragmentView.findViewById(R.id.market_hs_id);
    }

    /**
     * Label clicks only move the pager; the page listener from initFragments then sends the child
     * callbacks and restyles the labels.
     */
    @Override
    protected void initData() {
        super.initData();
        market_optional_id.setOnClickListener(v -> mViewPager.setCurrentItem(0));

        market_hs_id.setOnClickListener(v -> mViewPager.setCurrentItem(1));

        searchLayout.setOnClickListener(view -> {
            SearchActivity.start(mActivity);
        });
    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(new OptionalFragment());
        mFragments.add(new MarketFragment());

        // The offscreen limit equals the page count, so both children stay alive while switching.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFragment(position);
                setTabSelect(position);
            }
        });
        mViewPager.setAdapter(new MarketAdapter(getChildFragmentManager(), mFragments));

        // Page 0 is shown explicitly because ViewPager does not call onPageSelected for the
        // initial page.
        showFragment(0);
    }

    /**
     * Any pos outside 0 to size-1, such as -1, hides every child. Otherwise the selected child is
     * shown before the others are hidden. Exceptions from the callbacks are printed and swallowed.
     */
    private void showFragment(final int pos) {
        try {
            if (mFragments != null) {
                if (pos >= 0 && pos < mFragments.size()) {
                    BaseFragment f = mFragments.get(pos);
                    if (f != null) {
                        f.onFragmentShown();
                    }
                }

                int i = 0;
                for (BaseFragment f : mFragments) {
                    if (f != null && pos != i) {
                        f.onFragmentHidden();
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Children are notified again only when isInitWhileShown is true, using the pager's current
     * page, or 0 without a pager.
     */
    @Override
    protected void onFragmentShown(boolean isInitWhileShown) {
        super.onFragmentShown(isInitWhileShown);
        if (isInitWhileShown) {
            //判断一下当前是哪一个fragment
            showFragment(mViewPager == null? 0: mViewPager.getCurrentItem());
        }
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentShown() ");
    }

    /**
     * Passing -1 hides all children, and every pending handler callback and message is dropped;
     * the superclass method is not called here.
     */
    @Override
    protected void onFragmentHidden(boolean isInitWhileShown) {
        showFragment(-1);
        getHandler().removeCallbacksAndMessages(null);
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentHidden()");
    }

    /**
     * True while the fragment is not initialized, not added, has no pager, or is on page 0 or 1.
     */
    public boolean isHKMarketFragmentPager() {
        return !isInitDone
                || !isAdded()
                || mViewPager == null
                || mViewPager.getCurrentItem() == 0
                || mViewPager.getCurrentItem() == 1;
    }

    /**
     * The current page's child gets the result first. Failures, such as a null pager or child
     * list, are printed, and the superclass still runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            int index = mViewPager.getCurrentItem();

            BaseFragment fragment = mFragments.get(index);
            fragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Index 1 highlights the market label, and any other value, including 0, highlights the
     * optional label. The highlighted label gets the selected state, bold text and the checked
     * colour attribute; the other label gets the normal ones.
     */
    private void setTabSelect(int pos) {
        if (pos == 1) {
            //行情
            market_optional_id.setSelected(false);
            market_hs_id.setSelected(true);

            market_hs_id.setTypeface(null, Typeface.BOLD);
            market_optional_id.setTypeface(null);


            market_optional_id.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_menu_title_normal));
            market_hs_id.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_menu_title_checked));
        } else {
            //自选
            market_optional_id.setSelected(true);
            market_hs_id.setSelected(false);

            market_optional_id.setTypeface(null, Typeface.BOLD);
            market_hs_id.setTypeface(null);

            market_optional_id.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_menu_title_checked));
            market_hs_id.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_menu_title_normal));
        }
    }

    /**
     * The isInitViewPagerDone guard means repeated lazy loads build the pager only once; the
     * labels start on the optional tab to match page 0.
     */
    @Override
    protected void lazyLoad() {
        if (!isInitViewPagerDone) {
            isInitViewPagerDone = true;

            //初始化内嵌的Fragment
            initFragments();

            //初始化选中效果
            setTabSelect(0);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_gdd_market;
    }
}
