package com.cyvivio.app.main.market.chart.viewmodel;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.market.entity.ViewNPlateBean;
import com.cyvivio.app.main.market.fragment.viewmodel.StocksViewModel;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.LhRankingBrokerOrgFund;
import com.cyvivio.common.database.DataBaseManager;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.valvarex.quote.chart.entity.IndexParamsCacheData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chart's extras from the plugin servers as the chart's view models ask for them: the
 * dragon-tiger seats (plugin websocket, ReqType 3022), the limit patterns (factor dayk_factor),
 * the signal parameters with the board heights (gateway 1279 and factor dfc/market/his) and the
 * limit-up reason (factor dfc/stock/rt). 东方财富 (300059) closed at its limit on 2026-07-27 and
 * 07-28 in the stub market data and stands at its limit in the stub's morning.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartPluginsJobTest {

    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    private static long seconds(String time) {
        return LocalDateTime.parse(time).atZone(CHINA).toEpochSecond();
    }

    @Test
    public void pluginAndFactorAnswersReachTheChart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ServerTestSupport.signIn("13700000031", "abc123");

        ChartViewModel chart = new ChartViewModel();
        chart.requestLhRankingBrokerAndOrgFund(0, 1008, "300059");
        String key = Stocks.getKey(1008, "300059");
        await(() -> !IndexCacheUtils.getLhRankingBrokerOrgFund(app, key).isEmpty());
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        day.setTimeZone(TimeZone.getTimeZone(CHINA));
        List<String> listed = new ArrayList<>();
        for (LhRankingBrokerOrgFund fund : IndexCacheUtils.getLhRankingBrokerOrgFund(app, key)) {
            listed.add(day.format(fund.time * 1000));
            assertTrue(fund.xwBuyAmount + fund.xwSellAmount > 0);
        }
        assertTrue(listed.toString(), listed.contains("20260727"));

        long from = seconds("2026-07-01T12:00:00"), to = seconds("2026-07-31T12:00:00");
        chart.requestLimitPattern(1008, "300059", from, to);
        await(() -> chart.getLimitDataList().getValue() != null);
        List<String> limitUps = new ArrayList<>();
        for (ViewNPlateBean bean : chart.getLimitDataList().getValue()) {
            limitUps.add(bean.getTradeDay() + bean.isUpColor());
        }
        assertEquals("[20260727true, 20260728true]", limitUps.toString());

        chart.requestIndexParams(1008, "300059", from, to);
        await(() -> chart.getUpdateSkill().getValue() != null);
        int boards = 0;
        List<IndexParamsCacheData> rows = DataBaseManager.INSTANCE.getIndexParamsCacheDao().getAllData(1008, "300059");
        for (IndexParamsCacheData row : rows) {
            boards += row.getLimitUpCount();
        }
        // 2026-07-01 .. 07-31 has 23 trade days; one of them has a stock at two boards (300059 on 07-28)
        assertEquals(23, rows.size());
        assertEquals(1, boards);

        StocksViewModel stocks = new StocksViewModel();
        stocks.requestLimitRiseReason(1008, "300059");
        await(() -> stocks.getLimitRiseReasonLiveData().getValue() != null);
        assertEquals("软件开发", stocks.getLimitRiseReasonLiveData().getValue().limitRiseReason);
    }
}
