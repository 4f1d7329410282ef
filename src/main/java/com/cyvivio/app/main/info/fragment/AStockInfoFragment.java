/*
 * Shows the information area for one A-share stock as a ViewPager of four tabs: a fund page, then
 * news, announcement and research lists. The stock arrives as a Parcelable in the arguments set by
 * createFragment. initData turns it into a symbols string, fills the title ids and then builds the
 * pager, tabs and pages, so symbols and titles exist before setViewPager uses them. Tab headers
 * are swapped for an inflated highlighted view when selected and cleared when deselected.
 */
package com.cyvivio.app.main.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.info.adapter.NewsViewPagerAdapter;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.widget.AutoFitViewPager;
import com.cyvivio.common.AppUtil;
import com.google.android.material.tabs.TabLayout;

import net.valvarex.toolkit.UIUtils;

/**
 * A股资讯页
 */
public class AStockInfoFragment extends BaseFragment {

    private AutoFitViewPager vp;
    private TabLayout tabLayout;
    private BaseStock stock;
    private int[] titles;
    private String symbols;
    private View line;
    private View layout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_a_stock_info;
    }

    @Override
    protected void initLayout(View rootView) {
        vp = (AutoFitViewPager) rootView.findViewById(R.id.vp);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tl_top);
        line = rootView.findViewById(R.id.line);
        layout = rootView.findViewById(R.id.layout);
        // Each touch passed to this interceptor posts three local broadcasts, named for the pager,
        // scroll view and swipe-refresh containers, and then returns false.
        vp.setTouchEventInterceptor(ev -> {
            AppUtil.sendLocalBroadcast(getContext(), "Allow ViewPager Intercept");
            AppUtil.sendLocalBroadcast(getContext(), "Allow ScrollView Intercept");
            AppUtil.sendLocalBroadcast(getContext(), "Allow SwipeRefresh Intercept");
            return false;
        });
    }

    private void setTitles() {
        // The order matches the fragments array built in setViewPager, so index i gives the title
        // of page i.
        titles = new int[4];
        titles[0] = R.string.info_tab_a_fund;
        titles[1] = R.string.info_tab_a_news;
        titles[2] = R.string.info_tab_a_announcement;
        titles[3] = R.string.info_tab_a_research;
    }

    @Override
    protected void initData() {
        getIntentData();
        setTitles();
        setViewPager();
    }

    private void setViewPager() {
        // A selected tab gets a custom highlighted view; clearing it on unselect brings back the
        // default tab look.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCustomTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The tabs are built from the adapter's page titles once vp receives its adapter below.
        tabLayout.setupWithViewPager(vp);
        Fragment[] fragments = new Fragment[4];
        // The fund page only needs the symbols string, passed under the same key that
        // AStockInfoListFragment reads.
        FundsFragment fundsFragment = new FundsFragment();
        Bundle argument = new Bundle();
        argument.putString(AStockInfoListFragment.SYMBOLS_KEY, symbols);
        fundsFragment.setArguments(argument);
        fragments[0] = fundsFragment;
        // Each list page gets its title id, one path for fetching the list and one path for
        // fetching a single item's content.
        fragments[1] = getFragment(titles[1],"/info/query_news_list", "/info/query_news_info");
        fragments[2]= getFragment(titles[2],"/info/query_notices_list", "/info/query_notice_info");
        fragments[3] = getFragment(titles[3],"/info/query_reports_list", "/info/query_report_info");
        vp.setAdapter(new NewsViewPagerAdapter(getChildFragmentManager(),
                getContext(), fragments, titles));
        vp.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // With four pages, a limit of 4 keeps every page alive while the user switches tabs.
        vp.setOffscreenPageLimit(4);
        // The first tab is highlighted directly rather than through a selection callback.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null){
            //第一个tab默认显示选中样式
            tab.setCustomView(null);
            setCustomTab(tab);
        }
    }



    private void setCustomTab(TabLayout.Tab tab) {
        // The view is inflated with a null parent, and only the TextView inside it becomes the
        // custom view. It takes its colour from a theme attribute, a 14sp size and the tab's own
        // text.
        View e = LayoutInflater.from(getContext())
                .inflate(R.layout.item_tab_underline,null);
        TextView v1 = (TextView)e.findViewById(R.id.tv_custom_tab);
        v1.setTextColor(UIUtils.getColorByAttr(getContext(),R.attr.market_stock_detail_info_hk_title_checked));
        v1.setTextSize(14);
        v1.setText(tab.getText());
        tab.setCustomView(v1);
    }

    private BaseFragment getFragment(int titleId,String typeList,String typeContent){
        return AStockInfoListFragment.createFragment(symbols,titleId,typeList,typeContent);
    }

    private void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {

            stock = arguments.getParcelable("object");
            if (stock != null) {
                // Symbols is the stock code, a dot and the market string from
                // Stocks.getMarkString. With no arguments at all, symbols stays null.
                symbols = stock.code + "." + Stocks.getMarkString(stock.marketId);
            }else {
                symbols = "";
            }
        }
    }

    /**
     * 返回fragment实例
     */
    public static AStockInfoFragment createFragment(BaseStock stock) {
        // The stock travels under the "object" key that getIntentData reads back.
        AStockInfoFragment fragment = new AStockInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("object", stock);
        fragment.setArguments(bundle);
        return fragment;
    }
}
