/*
 * Sends tick-data requests to a new QuotationPresenter inside ThreadUtils.requestSync, with the
 * view as the receiver of results, and counts how many trailing ticks share a given second. The
 * constructor registers itself with the view, so the view's setPresenter runs before the
 * constructor returns.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.app.main.market.quotation.entity.TickSet;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

public class TickSetPresenter implements BasePresenter {

    public interface ITickSetView extends BaseView<TickSetPresenter>, IUpdatable<TickSet> {
    }

    private final ITickSetView mListener;
    public static final int EACH_COUNT = 100;
    public static final int EACH_COUNT2 = 250;
    public static final int EACH_COUNT3 = 350;

    public TickSetPresenter(ITickSetView listener) {
        mListener = listener;
        mListener.setPresenter(this);
    }

    public void requestTickData(final SimpleStock stock, int id, int count) {
        // Each call builds a fresh QuotationPresenter, so no state is shared between requests.
        ThreadUtils.requestSync(() -> {
            new QuotationPresenter().requestTickData(stock, id, count, mListener);
        });
    }

    /**
     * 获取tickset数据
     * @param stock 股票
     * @param key 实际为tradeDay
     * @param id tid
     * @param count 数量
     */
    public void requestTickData(SimpleStock stock, final String key, final int id, final int count) {
        ThreadUtils.requestSync(() -> {
            new QuotationPresenter().requestTickData(stock, key, id, count, mListener);
        });
    }

    /**
     * 获取tickset数据
     * @param stock 股票
     * @param key 实际为tradeDay
     * @param id tid
     * @param count 数量
     */
    public void requestMoreTickData(SimpleStock stock, final String key, final int id, final int count) {
        ThreadUtils.requestSync(() -> {
            new QuotationPresenter().requestMoreTickData(stock, key, id, count, mListener);
        });
    }

    /**
     * Counts ticks from the end of the list backwards while their time equals preTime's, with both
     * converted the same way by DateTimeUtils.getUnixTime. It stops at the first tick that
     * differs. For example, trailing ticks at seconds 01, 02, 02 with preTime at second 02 give 2.
     * An empty list gives 0, and any parse failure returns 0 rather than a partial count.
     */
    public int getSameSecondDataCount(List<Tick> datas, String preTime) {
        int count = 0;
        try {
            long secondTime = DateTimeUtils.getUnixTime(preTime, "yyyy-M-d H:m:s", 1000);
            long temp;
            for (int i = datas.size() - 1; i >= 0; i--) {
                temp = DateTimeUtils.getUnixTime(datas.get(i).time, "yyyy-M-d H:m:s", 1000);
                LogUtils.DEBUG.d("TickSet", "secondTime=" + secondTime + ", tmpSt=" + temp);
                if (temp != secondTime) {
                    break;
                } else {
                    count += 1;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }

        return count;
    }
}
