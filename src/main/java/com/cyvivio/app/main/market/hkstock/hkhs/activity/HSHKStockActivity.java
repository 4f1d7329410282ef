/*
 * Hosts the connect-market quote screen as a ViewPager whose first page is the fund flow fragment,
 * followed by list pages built from string titles and StockType references, with a title bar
 * handler kept in sync. The starting tab index travels in the launch bundle under "arg" and is
 * handed to HSHKTitleHandler. initContentView builds the page list and the pager, and it must run
 * before initContentData, which attaches the page listener to mViewPager.
 */
package com.cyvivio.app.main.market.hkstock.hkhs.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.market.adapter.MarketAdapter;
import com.cyvivio.app.main.market.hkstock.hkhs.fragment.HSHKFundFlowFragment;
import com.cyvivio.app.main.market.hkstock.hkhs.fragment.HSHKPagerFragment;
import com.cyvivio.app.main.market.hkstock.hkhs.widget.HSHKTitleHandler;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.StockType;
import com.cyvivio.app.main.market.util.Intercept;
import com.cyvivio.app.main.market.widget.NewViewPager;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.common.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 港股的行情页面
 */

public class HSHKStockActivity extends AppBaseActivity implements Intercept{

    private NewViewPager mViewPager;
    private List<BaseFragment> mFragments;
    private HSHKTitleHandler mTitleHandler;

    /**
     * Opens the screen with tab index 0.
     */
    public static void start(Context context) {
        HSHKStockActivity.start(context, 0);
    }

    public static void start(Context context, int index){
        Bundle bundle = new Bundle();
        bundle.putInt("arg", index);
        AppBaseActivity.start(context, true, bundle, HSHKStockActivity.class);
    }

    public HSHKStockActivity(){
        // A capacity of 5 matches the largest page count built in initContentView.
        mFragments = new ArrayList<>(5);
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_market_hshk;
    }

    @Override
    protected void initContentView(View contentView) {
        showSearchButton();
        mViewPager = (NewViewPager) contentView.findViewById(R.id.view_pager_id);

        mFragments.add(new HSHKFundFlowFragment());
        mFragments.add(createFragment(R.string.hk_sh, 0, StockType.HK_HKSH_STOCK));
        mFragments.add(createFragment(R.string.hk_sz, 1, StockType.HK_HKSZ_STOCK));
        // With the flag off only three pages exist, and with it on there are five, so pages 3 and
        // 4 exist only in that case.
        if (Constant.needShownHSMarketUI()) {
            mFragments.add(createFragment(R.string.sh_hk, 2, StockType.HS_SHHK_STOCK));
            mFragments.add(createFragment(R.string.sz_hk, 3, StockType.HS_SZHK_STOCK));
        }
        MarketAdapter adapter = new MarketAdapter(getSupportFragmentManager(), mFragments);
        // A limit of 5 keeps every page alive in both the three-page and the five-page layout.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(adapter);
        Bundle extra = getIntent().getExtras();
        // Missing extras leave the title handler on tab 0.
        int index = 0;
        if(extra != null){
            index = extra.getInt("arg", index);
        }
        mTitleHandler = new HSHKTitleHandler(contentView, index);
        mTitleHandler.setViewPager(mViewPager);
    }

    @Override
    protected void initContentData() {
        setTitle(Constant.needShownHSMarketUI() ? R.string.hs_hk : R.string.hs_hk2);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTitleHandler.setCurrentItem(position);
                // The adapter was built on this same list, so a pager position indexes the
                // matching fragment here.
                BaseFragment fragment = mFragments.get(position);
                if (fragment != null) {
                    fragment.onFragmentShown();
                }
            }
        });
        StatisticsPresenter.statisticsBehavior(this, R.string.stat_ggt);
    }

    private HSHKPagerFragment createFragment(int resId, int dataType, SimpleStock stock) {
        HSHKPagerFragment fragment = new HSHKPagerFragment();
        // The bundle keys "type" and "object" are the ones HSHKPagerFragment reads back in its
        // initLayout.
        fragment.setArguments(createBundle(getString(resId), dataType, stock));
        return fragment;
    }

    private Bundle createBundle(String title, int dataType, SimpleStock stock) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", dataType);
        bundle.putParcelable("object", stock);
        return bundle;
    }

    @Override
    public void setNeedIntercept(boolean can) {
        // The pager is null until initContentView runs, so earlier calls are ignored.
        if (mViewPager != null) {
            mViewPager.getTouchInterceptHelper().setNeedIntercept(can);
        }
    }
}
