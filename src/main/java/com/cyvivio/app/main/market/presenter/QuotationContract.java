/*
 * Declares the contracts for the quotation screens: paired view and presenter interfaces for pager
 * detail, child market, index market and teletext, where each view is bound to its presenter
 * through BaseView's type parameter. It also holds two trigger listeners and a teletext view that
 * does nothing. Presenters take SimpleStock values, ids, or Parameter arrays keyed by request
 * code, and views receive the resulting entities.
 */
package com.cyvivio.app.main.market.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.entity.HotStock;
import com.cyvivio.app.entity.RankingStock;
import com.cyvivio.app.main.market.quotation.Parameter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.BrokerSet;
import com.cyvivio.app.main.market.quotation.entity.DealStatistics;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SpreadTable;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.app.main.market.quotation.entity.TickSet;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;
import com.velvono.common.IQuit;

import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

/**
 * 行情契约类
 */

public interface QuotationContract {

    /**
     * PagerDetailPresenter gives updateSymbolQuotation the whole result list and gives the other
     * update methods only its first element; the up/down and finance methods also get placeholders
     * built from the requested id or stock when a result is empty.
     */
    interface IPagerDetailView extends BaseView<IPagerDetailPresenter> {
        Context getViewContext();

        /**
         * 更新行情信息。
         */
        void updateSymbolQuotation(List<Symbol> list);

        /**
         * 更新涡轮、窝轮信息。
         */
        void updateSymbolWarrant(SymbolWarrant symbol);

        /**
         * 更新涨跌家数信息。
         */
        void updateMarketUpDown(UpDownNum upDownNum);

        /**
         * 更新财务信息。
         */
        void updateFinanceData(Finance finance);
    }

    /**
     * Market and block up/down requests both report through IPagerDetailView.updateMarketUpDown.
     */
    interface IPagerDetailPresenter extends BasePresenter {
        /**
         * 请求股票行情信息。
         * @param requestQuotation true使用请求行情的方式，否则使用请求详情信息的方式。
         */
        void requestSymbolQuotation(SimpleStock simpleStock, boolean requestQuotation);

        /**
         * 请求股票窝轮、涡轮信息。
         */
        void requestSymbolWarrant(SimpleStock simpleStock);

        /**
         * 请求市场涨跌家数信息。
         */
        void requestMarketUpDown(int marketId);

        /**
         * 请求股票财务信息。
         */
        void requestFinanceData(SimpleStock simpleStock);

        /**
         * 请求板块涨跌家数信息。
         */
        void requestBlockUpDown(int blockId);
    }

    /**
     * One callback carries the code, name and change percentage; the other carries only the code.
     */
    interface OnChangePctTriggerListener {
        void onChangePctTriggered(String stockCode, String name, int changePct);

        void onStockCodeTriggered(String stockCode);
    }

    interface OnPushTriggerListener {
        void onPushTriggered(Symbol simpleStock);
    }

    /**
     * updateHotStock takes the same request-code keyed array that CompositePresenter delivers from
     * a Parameter array.
     */
    interface IChildMarketView extends BaseView<IChildMarketPresenter> {
        /**
         * 更新实时排行信息。
         */
        void updateRankingStock(SparseArray<List<RankingStock>> array);

        /**
         * 更新热门板块。
         */
        void updateHotStock(SparseArray<List<HotStock>> array);

        /**
         * 更新市场的涨跌家数。
         */
        void updateMarketUpDown(UpDownNum upDownNum);

        /**
         * 更新指数列表。
         */
        void updateStockIndex(List<BaseStock> list);

        /**
         * 发生错误。
         * @param requestCode 请求码
         */
        void onErrorReceived(int requestCode);
    }

    /**
     * Also extends IQuit; requestHotSymbolList takes the same request-code keyed Parameter array
     * that CompositePresenter.requestHotSymbolList accepts.
     */
    interface IChildMarketPresenter extends BasePresenter, IQuit {
        /**
         * 请求热门板块列表。
         */
        void requestHotSymbolList(final SparseArray<Parameter> array);

        /**
         * 请求排行信息列表。
         */
        void requestSymbolRankingList(final SparseArray<Parameter> array, List<SimpleStock> indexList);

        /**
         * 请求指数代码。
         * @param indexList 指数列表
         */
        void requestIndex(List<SimpleStock> indexList);

        /**
         * 请求涨跌家数。
         * @param marketId 市场Id
         */
        void requestMarketUpDown(int marketId);
    }

    interface IIndexMarketView extends BaseView<IIndexMarketPresenter> {
        void updateQuotation(int requestCode, List<Symbol> list);
    }

    interface IIndexMarketPresenter extends BasePresenter {
        /**
         * Interface fields are implicitly public static final, so every implementation and caller
         * reads the same value.
         */
        int REQ_COUNT = 6;
        void requestSymbolQuotation(int requestCode, int marketId);
    }

    /**
     * Every method is empty, so a subclass overrides only the callbacks it needs; because it is
     * declared in an interface, the class is implicitly public and static.
     */
    class SimpleTeletextView implements ITeletextView {
        @Override
        public void setPresenter(ITeletextPresenter presenter) {

        }

        @Override
        public void onUpdateSymbolQuotation(Symbol symbol) {

        }

        @Override
        public void onUpdateTickDataList(List<TickSet> list) {

        }

        @Override
        public void onUpdateMoreTickDataList(List<TickSet> list) {

        }

        @Override
        public void onUpdateBrokerDataList(BrokerSet brokerSet) {

        }

        @Override
        public void onUpdateFinanceData(Finance finance) {

        }

        @Override
        public void onUpdateError(int requestCode, int errorCode, String prompt) {

        }

        @Override
        public void onUpdateEmpty(int requestCode) {

        }

        @Override
        public void onUpdateDealStatisticsDataList(List<DealStatistics> list) {

        }
    }

    /**
     * ITeletextView has no spread table callback, so requestSpreadTable takes an IUpdatable of its
     * own.
     */
    interface ITeletextPresenter extends BasePresenter {
        int getEachRequestCount();

        /**
         * 请求股票行情信息。
         */
        void requestSymbolQuotation(Context context, SimpleStock stock);

        /**
         * 请求分笔信息。
         * @param offset 起始点偏移量
         */
        void requestTickData(SimpleStock stock, int offset);

        /**
         * 加载更多分笔信息。
         */
        void requestMoreTickData(SimpleStock stock, List<Tick> list, Tick lastTick);

        /**
         * 请求经纪队列信息。
         */
        void requestBrokerList(SimpleStock stock, int offset);

        /**
         * 请求股票财务信息。
         */
        void requestFinanceData(SimpleStock simpleStock);

        /**
         * 请求成交统计信息。
         */
        void requestDealStatisticsData(MarketInfo marketInfo, SimpleStock stock);

        /**
         * 请求价差表信息。
         */
        void requestSpreadTable(int marketId, IUpdatable<SpreadTable> helper);
    }

    /**
     * Errors carry both the request code and an error code, while an empty result carries only the
     * request code.
     */
    interface ITeletextView extends BaseView<ITeletextPresenter> {
        void onUpdateSymbolQuotation(Symbol symbol);

        void onUpdateTickDataList(List<TickSet> dataList);

        void onUpdateMoreTickDataList(List<TickSet> dataList);

        void onUpdateBrokerDataList(BrokerSet brokerSet);

        /**
         * 回调请求的错误结果。
         */
        void onUpdateError(int requestCode, int errorCode, String prompt);

        void onUpdateEmpty(int requestCode);

        void onUpdateFinanceData(Finance finance);

        /**
         * 成交统计
         */
        void onUpdateDealStatisticsDataList(List<DealStatistics> dataList);
    }
}
