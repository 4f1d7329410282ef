/*
 * Builds a tabbed news screen. It reads header options from its arguments and sets up the header,
 * then asks InfoModel for the category list and turns each category into one tab page. The
 * category callback posts to getHandler(). From there handleCategory builds the titles and child
 * fragments, and setTabLayout and setViewPager wire them into the TabLayout and ViewPager that
 * initLayout stored in fields, so initLayout must have run first. An infoType of 11 switches the
 * title, appends one extra category and builds tool-style pages instead of plain news pages.
 */
package com.cyvivio.app.main.info.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.info.adapter.FragmentAdapter;
import com.cyvivio.app.main.info.bean.InfoTitlesBean;
import com.cyvivio.app.main.info.model.InfoModel;
import com.cyvivio.common.ThemeUtil;
import com.google.android.material.tabs.TabLayout;
import com.tencent.bugly.crashreport.CrashReport;

import dz.astock.gdd.R;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

public class HKInfoFragment extends BaseFragment {
    /**
     * Filled together with tabTitles in handleCategory and kept index-aligned: tabFragments[i] is
     * the page shown under tabTitles[i].
     */
    private BaseFragment[] tabFragments;
    private String[] tabTitles;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private boolean hasTitle = true;
    private boolean hasBackButton = true;
    private boolean canRecyclerViewScroll = true;
    /**
     * Chooses which category set is requested and which page type is built; 11 selects the tools
     * variant. Whenever arguments exist, readBundle replaces this with the "type" argument,
     * falling back to 4. getInstance never puts "type", so fragments built there end up with 4.
     */
    private int infoType = 10;
    private TextView titleView;

    /**
     * Stores the three header flags under the keys "what", "what1" and "what2"; readBundle reads
     * them back with a default of true.
     */
    public static HKInfoFragment getInstance(boolean hasTitle, boolean canRecyclerViewScroll, boolean hasBackButton) {
        HKInfoFragment fragment = new HKInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("what", hasTitle);
        bundle.putBoolean("what1", canRecyclerViewScroll);
        bundle.putBoolean("what2", hasBackButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (null != bundle) {
            hasTitle = bundle.getBoolean("what", true);
            canRecyclerViewScroll = bundle.getBoolean("what1", true);
            hasBackButton = bundle.getBoolean("what2", true);
            infoType = bundle.getInt("type", 4);
        }
    }

    @Override
    protected void initLayout(View root) {
        // header
        if (hasBackButton) {
            // Finishes the host activity. The null check covers a click that arrives after the
            // fragment has been detached.
            root.findViewById(R.id.back_icon_layout_id).setOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        } else {
            View view = root.findViewById(R.id.back_icon_layout_id);
            view.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the search slot's space in the header while hiding it.
        root.findViewById(com.cyvivio.R.id.search_layout_id).setVisibility(View.INVISIBLE);
        titleView = root.findViewById(R.id.title_id);
        titleView.setText(com.cyvivio.R.string.nav_hk_menu_info);
        tabLayout = root.findViewById(com.cyvivio.R.id.tab_layout);
        viewPager = root.findViewById(com.cyvivio.R.id.vp);
        if (!hasTitle) {
            root.findViewById(com.cyvivio.R.id.title_layout_id).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return com.cyvivio.R.layout.hk_fragment_info;
    }

    @Override
    protected void initData() {
        InfoModel infoModel = new InfoModel();

        // Overrides the default title set in initLayout when this is the tools variant.
        if (infoType == 11) {
            titleView.setText(com.cyvivio.R.string.nav_hk_menu_tools_info);
        } else {
            titleView.setText(com.cyvivio.R.string.nav_hk_menu_info);
        }

        infoModel.requestCategory(infoType, new UpdatableAdapter<InfoTitlesBean>() {
            @Override
            public void onUpdateDataList(final List<InfoTitlesBean> arrayList, int code, String msg) {
                // The special category is appended to the received list in place, so it becomes
                // the last, rightmost tab.
                if (infoType == 11) {
                    arrayList.add(InfoModel.createSpecialTitleBean());
                }

                // Tab and pager setup is handed to the fragment's handler instead of running
                // inside the model callback.
                getHandler().post(() -> handleCategory(arrayList));
            }
        });
    }

    /**
     * Builds one title and one page per category, in list order. Only the first page (i == 0) is
     * told to request at creation; the others load when first shown. Tool pages get a load-more
     * minimum of their COUNT (20), and news pages get 40. An empty list yields zero tabs and an
     * empty adapter.
     */
    private void handleCategory(List<InfoTitlesBean> arrayList) {
        int len = arrayList.size();
        List<String> titles = new ArrayList<>(len);
        if (infoType == 11) {
            List<HKInfoTabToolsFragment> tabFragments = new ArrayList<>(len);
            int i = 0;
            for (InfoTitlesBean bean : arrayList) {
                int categoryId = NumberUtils.toInt(bean.id);
                // Titles use the same language choice between traditionalName and name that the
                // child pages use for their font type.
                titles.add(ThemeUtil.getLanguageNameFor(getContext(), bean.traditionalName, bean.name));
                tabFragments.add(HKInfoTabToolsFragment.createInfoTabFragment(
                        categoryId, i == 0, canRecyclerViewScroll, HKInfoTabToolsFragment.COUNT));
                i++;
            }
            tabTitles = titles.toArray(new String[len]);
            this.tabFragments = tabFragments.toArray(new HKInfoTabToolsFragment[len]);
        } else {
            List<HKInfoTabFragment> tabFragments = new ArrayList<>(len);
            int i = 0;
            for (InfoTitlesBean bean : arrayList) {
                int categoryId = NumberUtils.toInt(bean.id);
                titles.add(ThemeUtil.getLanguageNameFor(getContext(), bean.traditionalName, bean.name));
                tabFragments.add(HKInfoTabFragment.createInfoTabFragment(
                        categoryId, i == 0, canRecyclerViewScroll, 40));
                i++;
            }
            tabTitles = titles.toArray(new String[len]);
            this.tabFragments = tabFragments.toArray(new HKInfoTabFragment[len]);
        }

        setTabLayout();
        setViewPager();
    }

    private void setTabLayout() {
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(tabListener);
        // Up to five tabs share the width evenly. With six or more, the tab strip scrolls
        // horizontally instead of squeezing the tabs.
        if (tabTitles.length <= 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Links tab clicks to pages. The pager's adapter is attached afterwards, in setViewPager.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Swaps the selected tab's label for a bold, themed custom view and removes it again on
     * unselect, so only the current tab is highlighted.
     */
    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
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
    };

    private void setCustomTab(TabLayout.Tab tab) {
        // Inflated without a parent. Only the inner TextView is kept as the tab's custom view.
        View view = LayoutInflater.from(getContext()).inflate(com.cyvivio.R.layout.item_tab_underline, null);
        TextView textView = view.findViewById(com.cyvivio.R.id.tv_custom_tab);
        textView.setTextColor(UIUtils.getColorByAttr(getContext(), com.cyvivio.R.attr.info_category_title_checked));
        textView.setTextSize(14);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(tab.getText());
        tab.setCustomView(textView);
    }

    private void setViewPager() {
        try {
            FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), getContext(), tabFragments, tabTitles);
            viewPager.setAdapter(adapter);
            // A limit equal to the page count keeps every page alive once created, so switching
            // tabs does not destroy and reload their lists.
            viewPager.setOffscreenPageLimit(tabFragments.length);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Notifies the newly selected page. A failure there is logged and
                        // swallowed so paging keeps working.
                        tabFragments[position].onFragmentShown();
                    } catch (Exception e) {
                        LogUtils.ERROR.e("HKInfo", "onPagerSelected() 调用fragment的onFragmentShown()异常。", e);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            // An exception while building the pager is reported through Bugly's CrashReport
            // instead of being rethrown.
            CrashReport.postCatchedException(e);
        }
    }
}
