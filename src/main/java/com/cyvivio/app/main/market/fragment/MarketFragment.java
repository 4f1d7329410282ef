/*
 * Shows a tabbed pager of market child pages and refreshes the selected child on a timer. The
 * pages are built once, on the first lazyLoad, from AppManager's page and tab lists. Every
 * selection change goes through showFragment: page swipes, this fragment being shown or hidden,
 * and a delayed first call. showFragment records currentPosition, moves the title bar and tells
 * each child whether it is shown or hidden. The timer helper exists only after initRefresh, so
 * each lifecycle forward checks it for null. The helper's runnable reads currentPosition, so
 * hiding, which sets it to -1, makes each tick do nothing.
 */
package com.cyvivio.app.main.market.fragment;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.base.BaseLazyFragment;
import com.cyvivio.app.base.ITimer;
import com.cyvivio.app.base.TimerFragmentHelper;
import com.cyvivio.app.main.market.adapter.MarketAdapter;
import com.cyvivio.app.main.market.widget.MarketTitleHandler;
import com.cyvivio.app.main.optional.presenter.OptionalContract;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.util.AppManager;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.log.LogUtils;

/**
 * 功能描述:行情
 */

public class MarketFragment extends BaseLazyFragment implements ITimer {

    private ViewPager mViewPager;
    private MarketTitleHandler mTitleHandler;
    /**
     * Guards lazyLoad so the children, adapter, page listener and timer are built only once,
     * however often lazyLoad is called.
     */
    private boolean isInitViewPagerDone = false;

    /**
     * Stays null until initFragments runs. showFragment checks for that, while getGroupId and
     * onActivityResult rely on catching the resulting exception.
     */
    private List<BaseFragment> mFragments;
    //自动同步的helper类
    private  TimerFragmentHelper timerFragmentHelper = null;

    //表示当前页，
    private int currentPosition = -1;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_market;
    }

    @Override
    protected void initLayout(View parent) {
        mViewPager = parent.findViewById(R.id.market_view_pager_id);
        // The title handler is bound to the pager here, before any titles exist; resetTitles
        // supplies them later in initFragments.
        mTitleHandler = new MarketTitleHandler(parent,0);
        mTitleHandler.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        super.initData();
        // A positive group id from the current page (see getGroupId) opens search tied to that
        // group. Zero, which is also the fallback on any error, opens the plain search.
        mTitleHandler.setOnSearchClickListener(v -> {
            int groupId = getGroupId();
            if (groupId > 0) {
                SearchActivity.startFromOptional(mActivity, groupId);
            } else {
                SearchActivity.start(mActivity);
            }
        });
    }

    private void initFragments() {
        // Pages and tab titles are paired by index: the adapter gets mFragments and the title bar
        // gets the titles, so the two lists must have the same order.
        mFragments = new ArrayList<>(AppManager.INSTANCE.getMarketPageFragments(getContext()));
        List<String> tabs = new ArrayList<>(AppManager.INSTANCE.getMarketPageTabs(getContext()));
        String[] titleArrayId = tabs.toArray(new String[tabs.size()]);

        mTitleHandler.resetTitles(titleArrayId);
        // The off-screen limit equals the page count, so every child stays alive when tabs change,
        // and the hidden/shown calls keep reaching live fragments.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFragment(position);
            }
        });
        mViewPager.setAdapter(new MarketAdapter(getChildFragmentManager(), mFragments));
        // The first page is announced after 800 ms. Page 0 is the pager's default, so no
        // onPageSelected fires for it.
        postDelay(()->showFragment(0),800);
    }



    /**
     * Example with three pages and position 1: page 1 gets onFragmentShown, and pages 0 and 2 get
     * onFragmentHidden. With position -1 the shown branch is skipped and all three are hidden.
     */
    private void showFragment(final int position){
        try {
            currentPosition = position;
            // 首先判断mFragments是否为空
            if (mFragments != null) {
                // onFragmentShown
                if (position >= 0 && position < mFragments.size()) {
                    mTitleHandler.setCurrentItem(position);
                    BaseFragment currentFirstFragment = mFragments.get(position);
                    if (currentFirstFragment != null) {
                        currentFirstFragment.onFragmentShown();
                    }
                }
                // onFragmentHidden
                int index = 0;
                for (BaseFragment fragment : mFragments) {
                    if (fragment != null && position != index) {
                        fragment.onFragmentHidden();
                    }
                    index++;
                }
            }
            mTitleHandler.scrollTo(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        if(timerFragmentHelper!=null){
            timerFragmentHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(timerFragmentHelper!=null){
            timerFragmentHelper.onPause();
        }
    }

    /**
     * fragment显示时调用
     */
    @Override
    protected void onFragmentShown(boolean isInitDone) {
        super.onFragmentShown(isInitDone);

        if (isInitDone) {
            // Re-announces whichever page the pager is on, or page 0 when the view was never laid
            // out.
            showFragment(mViewPager == null ? 0 : mViewPager.getCurrentItem());
        }
        if(timerFragmentHelper!=null){
            timerFragmentHelper.onFragmentShown();
        }
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentShown() ");
    }

    /**
     * fragment隐藏时调用
     */
    @Override
    protected void onFragmentHidden(boolean isInitDone) {
        // Passing -1 hides every child and clears currentPosition, so timer ticks skip their
        // refresh. Pending delayed posts on the handler are removed next.
        showFragment(-1);
        getHandler().removeCallbacksAndMessages(null);
        if(timerFragmentHelper!=null){
            timerFragmentHelper.onFragmentHidden();
        }
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentHidden()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(timerFragmentHelper!=null){
            timerFragmentHelper.onDestroyView();
        }
    }

    /**
     * 是否港股
     */
    public boolean isHKMarketFragmentPager() {
        // Returns false only when the fragment is initialised and attached and the pager sits on
        // index 2 or higher. Any not-ready state counts as true.
        return !isInitDone ||
                !isAdded() ||
                mViewPager == null ||
                mViewPager.getCurrentItem() == 0 ||
                mViewPager.getCurrentItem() == 1;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only the visible child receives the result. A list that is empty or not yet built
            // throws inside the try, and the super call still runs afterwards.
            int currentItem = mViewPager.getCurrentItem();
            BaseFragment fragment = mFragments.get(currentItem);
            fragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the visible child's group id when it implements IGetGroupIdCallback; otherwise, or
     * on any exception, it returns 0.
     */
    private int getGroupId(){
        try {
            int currentItem = mViewPager.getCurrentItem();
            BaseFragment fragment = mFragments.get(currentItem);
            if(fragment instanceof OptionalContract.IGetGroupIdCallback){
                return ((OptionalContract.IGetGroupIdCallback) fragment).getGroupId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void lazyLoad() {
        if (!isInitViewPagerDone) {
            isInitViewPagerDone = true;
            initFragments();
            initRefresh();
        }
    }
    //======================== 刷新 =====================

    /**
     * 初始化定时刷新
     */
    private void initRefresh() {
        // The helper exists only from here on, after the onResume that starts its timer has
        // usually run: an already resumed page hands that call on here.
        timerFragmentHelper = new TimerFragmentHelper(getContext(),this);
        timerFragmentHelper.onCreate();
        timerFragmentHelper.onFragmentShown();
        if (isResumed()) timerFragmentHelper.onResume();
    }

    @Override
    public Runnable getRunnable() {
        // Runs on each timer tick and refreshes only the selected child. -1 skips the refresh, and
        // an out-of-range index is caught.
        return () -> {
            if(currentPosition!=-1) {
                try {
                    mFragments.get(currentPosition).onRefresh();
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public long getIntervalTime() {
        // 5 * 1000 = 5000 is handed to the timer helper as the period; getStartTime supplies 3000
        // as the first delay.
        return 5 * 1000;
    }

    @Override
    public boolean getIsStartFun() {
        return true;
    }

    @Override
    public long getStartTime() {
        return 3000;
    }
}
