package com.cyvivio.app.main.market.chart.fragment;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static com.cyvivio.app.main.ServerTestSupport.awaitTicking;
import static com.cyvivio.app.main.ServerTestSupport.fragment;
import static com.cyvivio.app.main.ServerTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.chart.widget.SimpleQuotationChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.quote.chart.view.KlineChartViewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chart's two dialogs that the user opens from the stock-detail day K-line: the K-line
 * settings of its settings control, and the indicator switch of a sub chart's title.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartDialogsJobTest {

    /** Signs in, starts the main screen (it reads the indicator file) and opens the day K-line of one symbol. */
    private static StockChartFragment openDayKline(String mobile, BaseStock stock) throws Exception {
        ServerTestSupport.startMainScreen(mobile);
        await(() -> IndexConst.USER_GROUP.get() != null);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        StockDetailActivity.start(list, new Bundle(), new ArrayList<>(Collections.singletonList(stock)), 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        awaitTicking(() -> fragment(detail.getSupportFragmentManager(), StockChartFragment.class) != null);
        StockChartFragment chart = fragment(detail.getSupportFragmentManager(), StockChartFragment.class);
        chart.requireView().findViewById(R.id.chart_day_k).performClick();
        int days = ServerTestSupport.marketRows("D|" + stock.marketId + "|" + stock.code + "|").size();
        awaitTicking(() -> candleLine(chart.getChartView()).getDataList().size() == days);
        idle(2000);
        return chart;
    }

    private static CandleLine candleLine(SimpleQuotationChartView chart) {
        return ((KlineChartViewItem) chart.getMainChartView()).getCandleLine();
    }

    /** The window of the chart's dialog with this tag, once the click opened it. */
    private static View dialog(Fragment chart, String tag) throws InterruptedException {
        idle(1000);
        return ((DialogFragment) chart.getChildFragmentManager().findFragmentByTag(tag)).requireDialog().getWindow().getDecorView();
    }

    /** Clicks the row (or the view itself) that shows a text starting with prefix. */
    private static void clickText(View v, String prefix) {
        View found = find(v, prefix);
        while (!found.hasOnClickListeners()) found = (View) found.getParent();
        found.performClick();
    }

    private static TextView find(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), prefix);
                if (found != null) return found;
            }
        return null;
    }

    /** The candle bodies the chart paints in the limit-up colour. */
    private static List<RectF> limitUpBodies(SimpleQuotationChartView chart) {
        View view = chart.getMainChartView();
        List<RectF> bodies = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                if (paint.getColor() == Color.MAGENTA) bodies.add(new RectF(rect));
            }
        });
        return bodies;
    }

    @Test
    public void klineSettingsTurnOnTheLimitUpMarkOfTheDayThatClosedAtTheLimit() throws Exception {
        StockChartFragment fragment = openDayKline("13800000201", new BaseStock(1, "600000", "浦发银行", "浦發銀行", "SPDB", 0));
        SimpleQuotationChartView chart = fragment.getChartView();
        CandleLine line = candleLine(chart);
        // The day of the data file that closed 10% above the close before it.
        List<String[]> days = ServerTestSupport.marketRows("D|1|600000|");
        int limitUp = -1;
        for (int i = 1; i < days.size(); i++) {
            if (Double.parseDouble(days.get(i)[7]) >= Math.round(Double.parseDouble(days.get(i - 1)[7]) * 110) / 100.0) limitUp = i;
        }
        assertTrue(limitUpBodies(chart).isEmpty());

        fragment.requireView().findViewById(R.id.indexes_layout_id).performClick();
        View dialog = dialog(fragment, "KlineSettingsDialogFragment");
        // It opens on the chart's weight.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_forward_weight)).isChecked());
        ((View) find(dialog, "显示涨跌停").getParent()).findViewById(R.id.cb).performClick();
        dialog.findViewById(R.id.rb_none_weight).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The chart loads its bars again without adjustment (the data file has no ex-rights days).
        idle(2000);

        List<RectF> bodies = limitUpBodies(chart);
        assertEquals(1, bodies.size());
        assertEquals(line.calculateX(limitUp - line.getDrawPointIndex()), bodies.get(0).centerX(), line.getPxWidth() / 2);
        // Opened again, the dialog shows the chosen weight.
        fragment.requireView().findViewById(R.id.indexes_layout_id).performClick();
        assertTrue(((RadioButton) dialog(fragment, "KlineSettingsDialogFragment").findViewById(R.id.rb_none_weight)).isChecked());
    }

    @Test
    public void switchIndexDialogPutsThePickedIndicatorInTheSubChartsPlace() throws Exception {
        StockChartFragment fragment = openDayKline("13800000203", new BaseStock(1, "600000", "浦发银行", "浦發銀行", "SPDB", 0));
        SimpleQuotationChartView chart = fragment.getChartView();
        assertEquals(Collections.singletonList("MACD"), chart.getSkillList());

        clickText(chart.getSubChartViewItem("MACD"), "MACD(");
        View dialog = dialog(fragment, "SwitchIndexDialogFragment");
        assertTrue(find(dialog, "切换第一副图指标").isShown());
        clickText(dialog, "超买超卖型");
        idle(500);
        clickText(dialog, "RSI");
        idle(500);
        dialog.findViewById(R.id.tv_confirm).performClick();

        // The sub chart's place now holds RSI, its title and values computed from the candles.
        awaitTicking(() -> chart.getSkillList().equals(Collections.singletonList("RSI"))
                && find(chart.getSubChartViewItem("RSI"), "RSI1:") != null);
        assertTrue(find(chart.getSubChartViewItem("RSI"), "RSI(6,12,24)").isShown());
        String values = find(chart.getSubChartViewItem("RSI"), "RSI1:").getText().toString();
        assertTrue(values, values.matches("RSI1:\\d+\\.\\d\\d\\D.*RSI3:\\d+\\.\\d\\d"));
    }

    /** An index has no weights and no limit-up, dragon-tiger or board marks: its settings hold the gaps alone. */
    @Test
    public void klineSettingsOfAnIndexOfferOnlyTheGapsAndNoWeight() throws Exception {
        StockChartFragment fragment = openDayKline("13800000202", new BaseStock(0, "000001", "上证指数", "上證指數", "SSE", 0));
        fragment.requireView().findViewById(R.id.indexes_layout_id).performClick();
        View dialog = dialog(fragment, "KlineSettingsDialogFragment");
        assertTrue(find(dialog, "显示缺口").isShown());
        assertNull(find(dialog, "显示涨跌停"));
        assertFalse(dialog.findViewById(R.id.rg_switch).isShown());
    }
}
