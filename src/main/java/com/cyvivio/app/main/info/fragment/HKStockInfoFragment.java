/*
 * Shows stock news for one stock as a set of category pages, and hides the not-subscribed layout
 * once pages exist. InfoModel fetches the category list. Its names, traditional or simplified by
 * request language, become tab titles, and each category gets one HKStockInfoListFragment page in
 * a ViewPager. AppManager chooses whether navigation is a TabLayout or a generated RadioGroup, and
 * in radio mode the pager and the buttons keep each other in sync. When no categories arrive
 * nothing is built and tabTitles stays unset, so a first show or a refresh asks again.
 */
package com.cyvivio.app.main.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.info.adapter.FragmentAdapter;
import com.cyvivio.app.main.info.bean.InfoTitlesBean;
import com.cyvivio.app.main.info.model.InfoModel;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.widget.AutoFitViewPager;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.util.AppManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 港股资讯
 */
public class HKStockInfoFragment extends BaseFragment implements FinanceStockFragment.FinanceCallback{
    private BaseStock stock;
    /**
     * Category beans from the last successful response. Its order sets both tab order and page
     * order, since tabTitles and fragments are built from it one to one.
     */
    private final List<InfoTitlesBean> itb = new ArrayList<>();
    private HKStockInfoListFragment[] fragments;
    /**
     * Read from the "what" argument. When false, the first category request waits for
     * onFragmentShown or onRefresh.
     */
    private boolean needGetDataCreating = true;
    private TabLayout categoryTab;
    /**
     * Stays null until a non-empty category list arrives. Null or empty is the signal used to
     * retry the category request.
     */
    private String[] tabTitles;
    private AutoFitViewPager viewPager;

    private TextView mSubscribeView;
    private View mNotSubscribeLayout;

    private View tabContainer;
    private RadioGroup radioGroup;
    /**
     * Radio button ids are FIRST_TAB plus the page index, so the third tab gets id 1002 and an id
     * maps back to a page by subtracting 1000.
     */
    private static final int FIRST_TAB = 1000;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_hk_stock_info;
    }

    @Override
    protected void initLayout(View v) {
        tabContainer = v.findViewById(R.id.ll_info_tab);
        categoryTab = v.findViewById(R.id.tl_top);
        radioGroup = v.findViewById(R.id.tab_radio_group_id);

        viewPager = v.findViewById(R.id.vp);
        mNotSubscribeLayout = v.findViewById(R.id.layout_not_subscribe);
        mSubscribeView = v.findViewById(R.id.tv_subscribe_info);

        String noLoginDesc = getString(R.string.not_subscribe);
        String loginDesc = getString(R.string.subscribe_now);
        String lockColor = ChartUtils.toStringColor(BUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_tick_hk_buy_level2_lock));
        String descColor = ChartUtils.toStringColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_tick_hk_buy_level2_text));
        // 染色，加下划线
        mSubscribeView.setText(UIUtils.fromHtml("<font color=" + descColor +"</font>" + noLoginDesc +
                "<font color=" + lockColor + "><u>" + loginDesc + "</u></font>"));

        // Guests are sent to login first, and a logged-in user gets the subscribe dialog anchored
        // on this text view.
        mSubscribeView.setOnClickListener(v12 -> {
            if (AccountUtil.isGuest(mActivity)) {
                LoginActivity.Companion.startActivity(mActivity);
            }else {
                AppUtil.showSubscribeDialog(mActivity, mSubscribeView);
            }
        });
        // Any touch in the pager sends three local broadcasts, and returning false leaves the
        // event to normal handling.
        viewPager.setTouchEventInterceptor(e -> {
            AppUtil.sendLocalBroadcast(getContext(), "Allow ViewPager Intercept");
            AppUtil.sendLocalBroadcast(getContext(), "Allow ScrollView Intercept");
            AppUtil.sendLocalBroadcast(getContext(), "Allow SwipeRefresh Intercept");
            return false;
        });
    }

    @Override
    protected void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            needGetDataCreating = bundle.getBoolean("what");
            // A missing stock becomes an empty BaseStock, so later reads of stock.code and
            // stock.marketId in initFragments do not hit null.
            stock = bundle.getParcelable("object");
            if (stock == null) {
                stock = new BaseStock();
            }
            //需要创建时请求，则开始请求
            if (needGetDataCreating) {
                requestTabTitle();
            }

        } else {
            // Without arguments the fragment always fetches at once.
            stock = new BaseStock();
            //没有参数时直接请求
            requestTabTitle();
        }
    }

    @Override
    public void onFinanceUpdate(Finance finance) {

    }

    public void requestTabTitle() {
        InfoModel model = new InfoModel();
        model.requestHKStockInfoCategory(new IUpdatable<InfoTitlesBean>() {
            @Override
            public void onUpdateDataList(List<InfoTitlesBean> list, int code, String msg) {
                // Replaces rather than appends, so a retried request does not duplicate
                // categories. initFragments later reads itb to build one page per bean.
                itb.clear();
                itb.addAll(list);
                List<String> ts = new ArrayList<>(list.size());
                int lang = ThemeUtil.getLanguageForRequest(getContext());

                for (InfoTitlesBean i : itb) {
                    // 1 为繁体
                    ts.add(lang == 1 ? i.traditionalName : i.name);
                }
                // View work is posted to the fragment's handler instead of being done inside the
                // callback.
                getHandler().post(() -> createCategory(ts));
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                // Empty and error results both pass an empty list, which createCategory ignores.
                // tabTitles then stays unset, so a later show or refresh retries.
                List<String> strings = new ArrayList<>();
                getHandler().post(() -> createCategory(strings));
            }

            @Override
            public void onUpdateError(int code, String msg) {
                List<String> strings = new ArrayList<>();
                getHandler().post(() -> createCategory(strings));
            }
        });
    }

    private void createCategory(List<String> categoryNames) {
        // The response may arrive after the fragment has left its activity, and in that case the
        // views are not touched.
        if(!isAdded()){
            return;
        }
        int size = categoryNames.size();
        // The order matters: titles come first, then the tabs built from them, then the pages,
        // then the adapter that reads both arrays.
        if (size > 0) {
            tabTitles = categoryNames.toArray(new String[size]);
            setTabLayout();
            initFragments();
            setViewPager();
        }

    }

    private void initFragments() {
        viewPager.setVisibility(View.VISIBLE);
        mNotSubscribeLayout.setVisibility(View.GONE);
        List<HKStockInfoListFragment> fs = new ArrayList<>();

        int i = 0;
        for (InfoTitlesBean itb : itb) {
            // Only the first page (i == 0) requests at creation. The others fetch when first shown
            // through onPageSelected.
            HKStockInfoListFragment fragment = HKStockInfoListFragment.
                    createFragment(stock.code, itb.id, stock.marketId, i == 0);
            fs.add(fragment);
            i++;
        }

        int size = fs.size();
        // Keeping every page alive means a page's loaded list survives moving away from it.
        viewPager.setOffscreenPageLimit(size);
        fragments = fs.toArray(new HKStockInfoListFragment[size]);
    }

    private void setTabLayout() {
        // 根据配置，选择显示的控制
        if(AppManager.INSTANCE.isStockNewsTabUseRadio()) {
            tabContainer.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);

            // count is captured for the listener below, which maps checked ids back to page
            // indexes.
            int count = tabTitles.length;
            // 1. 清空已存在的控件
            radioGroup.removeAllViews();
            // 2. 创建新的控件
            int margin_5 = UIUtils.dp2px(getContext(), 5);
            int width = UIUtils.dp2px(getContext(), 70);
            int height = UIUtils.dp2px(getContext(), 26);
            int i = 0;
            for (String title : tabTitles) {
                // 要进行加载，才不会局部变灰。
                RadioButton rb = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.item_radio_button, null);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
                layoutParams.leftMargin = margin_5;
                layoutParams.topMargin = margin_5;
                layoutParams.bottomMargin = margin_5;
                layoutParams.rightMargin = margin_5;
                rb.setText(title);
                rb.setId(FIRST_TAB + i);
                radioGroup.addView(rb, layoutParams);
                i++;
            }
            //3.设置第一个为默认
            radioGroup.check(FIRST_TAB);
            //4.设置监听
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                //checkedId是你选中的那个RadioButton的id
                for (int i1 = 0; i1 < count; i1++) {
                    // For example, checkedId 1002 matches i1 = 2 and moves the pager to page 2.
                    // Ids outside 1000 to 1000+count-1 are ignored.
                    if ((FIRST_TAB + i1) == checkedId) {
                        //切换到对应页面
                        LogUtils.DEBUG.d("HKStockInfo", "setOnCheckedChangeListener("+i1+")");
                        viewPager.setCurrentItem(i1);
                    }
                }
            });
        } else {
            // In TabLayout mode the selected tab gets a themed custom view, and an unselected tab
            // drops it to return to the default look.
            tabContainer.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
            for (String title : tabTitles) {
                categoryTab.addTab(categoryTab.newTab().setText(title));
            }
            categoryTab.setupWithViewPager(viewPager);
            categoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

            // The first tab is styled directly here instead of waiting for a selection event.
            TabLayout.Tab tab = categoryTab.getTabAt(0);
            if (tab != null) {
                tab.setCustomView(null);
                setCustomTab(tab);
            }
        }
    }

    private void setCustomTab(TabLayout.Tab tab) {
        // Each call inflates a fresh view, so the checked colour and 14sp size apply only to the
        // tab passed in.
        View custom_tab = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_underline, null);
        TextView textView = custom_tab.findViewById(R.id.tv_custom_tab);
        int color = UIUtils.getColorByAttr(getContext(),
            R.attr.market_stock_detail_info_hk_title_checked);
        textView.setTextColor(color);
        textView.setTextSize(14);
        textView.setText(tab.getText());
        tab.setCustomView(textView);
    }

    private void setViewPager() {
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(),
                getContext(), fragments, tabTitles));
        viewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Matches initFragments so that every page stays loaded.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // In radio mode a swipe checks the matching button, which fires the radio
                // listener, and that listener sets the same page again.
                if (AppManager.INSTANCE.isStockNewsTabUseRadio()) {
                    radioGroup.check(FIRST_TAB + position);
                }
                // Tells the list page it is visible, so a page created without a request can fetch
                // its first batch.
                fragments[position].onFragmentShown();
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onFragmentShown(boolean init) {
        super.onFragmentShown(init);
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentShown()");
        // Retries only on the first show and only if no titles are loaded, for example when "what"
        // was false or the first fetch came back empty.
        boolean condition1 = init && (tabTitles == null || tabTitles.length == 0);
        if (condition1) {
            requestTabTitle();
        }

    }

    @Override
    protected void onFragmentHidden(boolean init) {
        super.onFragmentHidden(init);
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentHidden()");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh retries only the category fetch. Once tabs exist it does nothing more here.
        if(tabTitles == null || tabTitles.length == 0){
            requestTabTitle();
        }
    }
}
