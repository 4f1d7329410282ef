/*
 * Shows a strategy chart on top of StockChartFragment that switches between the intraday trend
 * (chart_one_day) and the daily K-line (chart_day_k), and tracks which one is active in isTrend.
 * After layout it wires mSqc's listeners and then loads the daily K-line. A refresh while shown
 * reloads whichever view isTrend names. Moving the K-line reports its time to an outside CallBack,
 * and height changes are passed, together with the current view, to the activity-scoped
 * MarketEnvironmentViewModel.
 */
package com.cyvivio.app.main.market.chart.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.chart.viewmodel.MarketEnvironmentViewModel;

public class BigStrategyChartFragment extends StockChartFragment {
    /**
     * True while the trend view is active. It decides which view a refresh reloads and is sent
     * along with chart height changes.
     */
    private boolean isTrend = false;
    public CallBack callBack;
    private MarketEnvironmentViewModel viewModel;

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);

        if (bundle != null) {
            // When the bundle lacks the "isFS" key, the fragment starts in trend mode.
            isTrend = bundle.getBoolean("isFS", true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.setShowFragment(true);
    }

    @Override
    protected void initLayoutByChild(View rootView) {
        super.initLayoutByChild(rootView);
        // The view model is scoped to the activity, so other fragments in the same activity see
        // the same height updates.
        viewModel = new ViewModelProvider(requireActivity()).get(MarketEnvironmentViewModel.class);
        // Both posts are queued after the current layout pass, with listeners registered first so
        // they are in place when the K-line load runs.
        post(() -> {
            mSqc.setSpecialSkill(getContext(), null, null);

            mSqc.setOnItemCheckListener(BigStrategyChartFragment.this);
            mSqc.setOnCandleLineScrollListener(BigStrategyChartFragment.this);
            mSqc.setOnIndexTitleClickListener(BigStrategyChartFragment.this);
        });
        post(this::loadKX);
    }

    public void loadFS() {
        isTrend = true;
        loadData(com.cyvivio.R.id.chart_one_day);
    }

    public void loadKX() {
        isTrend = false;
        loadData(com.cyvivio.R.id.chart_day_k);
    }

    public void updateTrendTabFlag(boolean isFS) {
        isTrend = isFS;
    }

    @Override
    protected void doRefreshIndexWhileFragmentShown() {
        // Refreshes are skipped until initialisation has finished and while the fragment is
        // detached.
        if (!isInitDone|| !isAdded()) {
            return;
        }
        if (isTrend) {
            loadFS();
        } else {
            loadKX();
        }
    }

    @Override
    protected void updateMoveKLineData(long timeMills) {
        // callBack is a public field set by the host. While it is null, K-line move times are
        // dropped.
        if (callBack != null) {
            callBack.updateStockInfo(timeMills);
        }
    }

    @Override
    protected IndexCacheType getIndexCacheType() {
        return IndexCacheType.BIG_STRATEGY;
    }

    @Override
    protected void onTrendClicked(int checkId) {
        super.onTrendClicked(checkId);
        isTrend = true;
    }

    @Override
    protected void onKlineClicked(int checkId) {
        super.onKlineClicked(checkId);
        isTrend = false;
    }

    @Override
    public void onMinimumHeightChanged(int height) {
        super.onMinimumHeightChanged(height);
        if (viewModel!=null){
            viewModel.onChartHeightChanged(isTrend,mSqc.getHeight());
        }
    }

    public interface CallBack {
        void updateStockInfo(long time);
    }
}
