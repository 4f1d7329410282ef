package com.cyvivio.app.main.market.chart.widget;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.common.AccountUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Switching the stock chart between the trend and the K-line cycles. */
@RunWith(RobolectricTestRunner.class)
public class ChartCycleSwitchTest {

    @Test
    public void cyclesShowTheirChartWithTheirPointCount() {
        // the start (LauncherPresenter) keeps the user's info; a guest has no register channel
        AccountUtil.putUserInfo(RuntimeEnvironment.getApplication(), new UserInfoBean());
        SimpleQuotationChartView chart = new SimpleQuotationChartView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.cyvivio.R.style.AppTheme_White_Red),
                new ArrayList<>(Arrays.asList("MA")), new ArrayList<>(Arrays.asList("VOL")));

        chart.setGlobalChartType(ChartType.ONE_DAY);
        chart.showTrendChartView();
        assertEquals(View.VISIBLE, chart.getMainChartView().getVisibility());

        chart.setGlobalChartType(ChartType.K_WEEK_BIG);
        chart.showKlineChartView();
        assertEquals(ChartType.K_WEEK_BIG, chart.getGlobalChartType());
        assertEquals(ChartType.K_WEEK_BIG.getPointNum(), chart.getDrawCandleIndexAndScreenCount()[1]);

        chart.setGlobalChartType(ChartType.K_MINUTES_SMALL);
        assertEquals(ChartType.K_MINUTES_SMALL.getPointNum(), chart.getDrawCandleIndexAndScreenCount()[1]);
    }
}
