/*
 * These tests drive the stock-detail chart under Robolectric with native graphics, against the
 * stub quote server's market data. openDetail signs in, ticks the VOL indicator on the
 * indicator-add screen, stores the user's sub-chart list and then launches the detail activity
 * from the recorded intent. Each test then reads the chart fragment's view and checks its candles,
 * titles and drawing against rows of the data file. Drawn records what a chart view paints so
 * positions and labels can be checked, and tapCandle turns a slot number into touch coordinates.
 * The tests that sign in each use a different mobile number.
 */
package com.cyvivio.app.main.market.chart.fragment;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static com.cyvivio.app.main.ServerTestSupport.awaitTicking;
import static com.cyvivio.app.main.ServerTestSupport.fragment;
import static com.cyvivio.app.main.ServerTestSupport.idle;
import static com.cyvivio.app.main.ServerTestSupport.texts;
import static com.cyvivio.app.main.ServerTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.activity.IndexAddOrModifyActivity;
import com.cyvivio.app.main.index.activity.IndexParamModifyActivity;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.activity.StockDetailLandscapeActivity;
import com.cyvivio.app.main.market.chart.helper.IndexInChartHandler;
import com.cyvivio.app.main.market.chart.widget.SimpleQuotationChartView;
import com.cyvivio.util.AppManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.valvarex.quote.chart.layer.BrokenLine;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.view.ChartViewImp;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.quote.chart.view.KlineChartViewItem;
import net.valvarex.quote.chart.view.TrendChartViewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The stock-detail chart of 浦发银行 as the app opens it after its start, fed by the stub quote
 * server from stub-market.txt: its cycles, and the indicators computed by the indicator library.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockChartJobTest {

    /**
     * The application Robolectric creates for the test; it is used for cache writes, app-level
     * starts and the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the plain start path, not the methods-page path.
     */
    private ActivityController<StockDetailActivity> openDetail(String mobile) throws Exception {
        return openDetail(mobile, false);
    }

    /** Signs in, starts the main screen (it reads the indicator file) and opens the stock's detail. */
    private ActivityController<StockDetailActivity> openDetail(String mobile, boolean fromMethods) throws Exception {
        ServerTestSupport.startMainScreen(mobile);
        // The condition only lets the steps below run once the indicator user group is set.
        await(() -> IndexConst.USER_GROUP.get() != null);
        // A bare activity acts only as the launcher. Its shadow records the intents started from
        // it, and the test builds each target activity from those intents, since Robolectric does
        // not start them itself.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // VOL is not among this app's default indicators: the user adds it on the indicator screen.
        IndexAddOrModifyActivity.startForAdditionForResult(list, IndexCacheType.DEFAULT_KLINE);
        IndexAddOrModifyActivity add = Robolectric.buildActivity(IndexAddOrModifyActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // click returns false while no view with that label exists yet, so the awaited condition
        // fails until the left-hand list shows the entry.
        awaitTicking(() -> click(add.findViewById(R.id.index_addition_left_layout_id), "成交量型"));
        // Runs the work the click posted to the main looper before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = add.findViewById(R.id.recycle_view_id);
        // A recycler view creates its row views only during layout, so it is measured and laid out
        // by hand at 1080x2000; without this it would have no children to scan.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // texts appends every text in a row into the builder. Each row containing [VOL] gets
            // its checkbox clicked, and if no row matches, nothing is ticked.
            if (texts(rows.getChildAt(i), new StringBuilder()).indexOf("[VOL]") >= 0) {
                rows.getChildAt(i).findViewById(R.id.index_addition_cb_layout_id).performClick();
            }
        }
        add.findViewById(R.id.index_addition_submit_id).performClick();
        // The sub charts the user keeps under the chart.
        new IndexCacheManager.Builder(IndexCacheType.DEFAULT_KLINE).create()
                .writeSubChart(app, Arrays.asList("VOL", "MACD", "KDJ"), "VOL");

        // The index 0 passed to start picks this only entry.
        List<BaseStock> stocks = new ArrayList<>();
        stocks.add(new BaseStock(1, "600000", "浦发银行", "浦發銀行", "SPDB", 0));
        if (fromMethods) {
            // The methods-page path takes the stock itself plus a fixed number instead of a list
            // and position.
            StockDetailActivity.startMethod(list, stocks.get(0), 629136L);
        } else {
            StockDetailActivity.start(list, new Bundle(), stocks, 0, null);
        }
        // Lets the start call finish its posted work so the next started intent is available.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // setup takes the detail activity through create, start and resume. The controller is
        // returned so a test can pause and resume it later.
        return Robolectric.buildActivity(StockDetailActivity.class, intent).setup();
    }

    /**
     * Looks the chart fragment up in the support fragment manager. It can be null until the
     * fragment is attached, which is why callers wait on it.
     */
    private static StockChartFragment chartOf(Activity activity) {
        return fragment(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), StockChartFragment.class);
    }

    /**
     * The casts hold only while the main chart shows a K-line cycle; on the time-sharing view this
     * throws ClassCastException.
     */
    private static List<? extends CandleLine.CandleLineBean> candles(SimpleQuotationChartView view) {
        return ((KlineChartViewItem) view.getMainChartView()).getCandleLine().getDataList();
    }

    /** The rows of the data file for 浦发银行 of one kind (D daily, M minute), split at "|". */
    private static List<String[]> rows(String kind) throws Exception {
        // Rows are chosen by their leading fields, so the key for daily rows becomes
        // "D|1|600000|". Columns used below are 3 for date or time, 4 for price, 5 for volume and
        // 7 for close.
        return rows(kind, "1|600000");
    }

    private static List<String[]> rows(String kind, String symbol) throws Exception {
        return ServerTestSupport.marketRows(kind + "|" + symbol + "|");
    }

    /**
     * Mean close of the last n candles, rounded half-up to two places as the MA title shows it.
     * For example, closes 10.0, 10.1, 10.2, 10.3 and 10.4 with n 5 sum to 51.0, giving "10.20". n
     * must not exceed the list size, or the loop starts at a negative index.
     */
    private static String average(List<? extends CandleLine.CandleLineBean> candles, int n) {
        double sum = 0;
        for (int i = candles.size() - n; i < candles.size(); i++) sum += candles.get(i).getClosePrice();
        return new BigDecimal(sum / n).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** What a chart view draws: the bounds and colours of its stroked paths, its lines, rectangles and texts. */
    private static final class Drawn extends Canvas {
        /**
         * Bounds of each stroked path; colors holds the paint colour at the same index.
         */
        final List<RectF> paths = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        /**
         * Each line as {startX, startY, stopX, stopY}, in draw order.
         */
        final List<float[]> lines = new ArrayList<>();
        final List<RectF> rects = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        Drawn(View view) {
            // The bitmap takes the view's size, so the view must already be laid out with a
            // nonzero size, since createBitmap rejects zero dimensions. All recording happens
            // here, in view.draw.
            super(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            view.draw(this);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            // Only STROKE paths are recorded; FILL and FILL_AND_STROKE paths are skipped. Every
            // override still calls super so the bitmap is really drawn.
            if (paint.getStyle() == Paint.Style.STROKE) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                paths.add(bounds);
                colors.add(paint.getColor());
            }
            super.drawPath(path, paint);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Only this String overload of drawText is recorded; texts drawn through other
            // overloads do not appear.
            texts.add(text);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(new float[]{startX, startY, stopX, stopY});
            super.drawLine(startX, startY, stopX, stopY, paint);
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            rects.add(new RectF(left, top, right, bottom));
            super.drawRect(left, top, right, bottom, paint);
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            // The rectangle is copied so later changes to the caller's object do not alter the
            // record.
            rects.add(new RectF(rect));
            super.drawRect(rect, paint);
        }
    }

    /** A tap on the chart body at the middle of the slot-th shown candle, and the chart drawn after it. */
    private static Drawn tapCandle(KlineChartViewItem kline, int slot) throws InterruptedException {
        ChartViewImp body = kline.getChartViewImp();
        // Slot width is the inner width divided by the shown candle count. With width 1000, start
        // padding 20, end padding 60 and 46 candles, the width is 20, so slot 3 gives x = 20 + 3.5
        // × 20 = 90.
        float slotWidth = (body.getWidth() - body.getChartViewPaddingStart() - body.getChartViewPaddingEnd())
                / (float) kline.getCandleLine().getShowCandleNums();
        float x = body.getChartViewPaddingStart() + (slot + 0.5f) * slotWidth, y = body.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms later at the same point make one tap.
        body.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The drawing is captured right after the tap, before idle(1000) runs.
        Drawn drawn = new Drawn(body);
        idle(1000);
        return drawn;
    }

    @Test
    public void dayKlineShowsIndicatorsComputedFromTheServersBarsAndAChangedMaParameter() throws Exception {
        ActivityController<StockDetailActivity> detail = openDetail("13800000101");
        StockDetailActivity activity = detail.get();
        awaitTicking(() -> chartOf(activity) != null);
        SimpleQuotationChartView chart = chartOf(activity).getChartView();
        chartOf(activity).requireView().findViewById(R.id.chart_day_k).performClick();
        List<String[]> days = rows("D");
        // Every daily bar of the file, today's going on at the server's minute.
        awaitTicking(() -> candles(chart).size() == days.size());
        idle(3000);
        List<? extends CandleLine.CandleLineBean> candles = candles(chart);
        // The last row is skipped because today's bar is still going, and its close is the live
        // price.
        for (int i = 0; i < days.size() - 1; i++) {
            assertEquals(Float.parseFloat(days.get(i)[7]), candles.get(i).getClosePrice(), 1e-4);
        }

        // The titles show the last bar's values: MA from the candles, and the sub charts the user keeps.
        String main = texts(chart.getMainChartView(), new StringBuilder()).toString();
        // MA1 is the five-candle mean; after the parameter change below it becomes six.
        assertTrue(main, main.contains("MA1:" + average(candles, 5)));
        for (String[] sub : new String[][]{{"VOL", "VOLUME:"}, {"MACD", "DEA:"}, {"KDJ", "J:"}}) {
            String title = texts(chart.getSubChartViewItem(sub[0]), new StringBuilder()).toString();
            // The optional minus lets negative DEA or J values match. The skill list goes into the
            // failure message.
            assertTrue(sub[0] + title + chart.getSkillList(), title.matches(".*" + sub[1] + "-?\\d.*"));
        }
        // The candles and their wicks stand in the grid, above its date labels.
        ChartViewImp kBody = chart.getMainChartView().getChartViewImp();
        Drawn k = new Drawn(kBody);
        // The date labels sit in the bottom padding, so every rectangle and line must end above
        // it, with one pixel allowed for rounding.
        float gridBottom = kBody.getHeight() - kBody.getChartViewPaddingBottom();
        // More than 30 rectangles shows the candle bodies were actually drawn.
        assertTrue(k.rects.size() > 30);
        assertTrue(k.rects.toString(), k.rects.stream().allMatch(r -> r.top >= 0 && r.bottom <= gridBottom + 1));
        assertTrue(k.lines.stream().allMatch(l -> Math.max(l[1], l[3]) <= gridBottom + 1));
        // MACD draws in its chart's range: every bar and grid line inside the chart, the DIF and DEA lines not flat.
        View macd = chart.getSubChartViewItem("MACD").getChartViewImp();
        Drawn drawn = new Drawn(macd);
        assertTrue(drawn.lines.size() > 30);
        for (float[] line : drawn.lines) {
            for (int i = 0; i < 4; i++) {
                // Even positions are x values checked against the width; odd positions are y
                // values checked against the height.
                assertTrue(Arrays.toString(line), line[i] >= 0 && line[i] <= (i % 2 == 0 ? macd.getWidth() : macd.getHeight()));
            }
        }
        // A stroked path taller than a quarter of the chart means at least one of the lines is not
        // flat.
        assertTrue(drawn.paths.stream().anyMatch(p -> p.top >= 0 && p.bottom <= macd.getHeight() && p.height() > macd.getHeight() / 4f));

        // A tap on a candle shows the cross line on it, and the titles that candle's values; a second tap closes it.
        KlineChartViewItem kline = (KlineChartViewItem) chart.getMainChartView();
        int slot = kline.getCandleLine().getShowCandleNums() / 2;
        // The first drawn candle's index plus the slot gives the data index under the tap.
        int index = kline.getCandleLine().getDrawCandleIndex() + slot;
        tapCandle(kline, slot);
        assertTrue(kline.getCrossLine().isShow());
        String crossed = texts(kline, new StringBuilder()).toString();
        // subList ends at the tapped candle, so average takes the five closes ending there; index
        // 100 uses candles 96 to 100.
        assertTrue(crossed, crossed.contains("MA1:" + average(candles.subList(0, index + 1), 5)));
        tapCandle(kline, slot);
        assertTrue(!kline.getCrossLine().isShow());
        // On the last candle, at the right edge, its value and time labels stay inside the chart.
        ChartViewImp body = kline.getChartViewImp();
        // The last slot puts the cross line at the right edge, where the label rectangles must
        // still fit inside the body.
        Drawn edge = tapCandle(kline, kline.getCandleLine().getShowCandleNums() - 1);
        assertTrue(edge.rects.toString(), edge.rects.stream().allMatch(r -> new RectF(0, 0, body.getWidth(), body.getHeight()).contains(r)));
        // A second tap closes the cross line again before the parameter change.
        tapCandle(kline, kline.getCandleLine().getShowCandleNums() - 1);

        // The MA parameter changed on its parameter screen, as the chart's indicator bar opens it.
        IndexParamModifyActivity.startFromKline(activity, IndexCacheUtils.getCacheIndexBy("MA"), IndexCacheType.DEFAULT_KLINE);
        // The system hands the screen a copy of the index, as a parcel.
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a parcel and reading it back gives the screen a copy, so the saved
        // result must come through the submit path and not through a shared object.
        shadowOf(activity).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent next = Intent.CREATOR.createFromParcel(parcel);
        IndexParamModifyActivity modify = Robolectric.buildActivity(IndexParamModifyActivity.class, next).setup().get();
        // One press of the add button takes the MA period from 5 to 6, which the check below
        // expects.
        modify.findViewById(R.id.index_modify_add_id).performClick();
        modify.findViewById(R.id.index_modify_submit_id).performClick();
        awaitTicking(modify::isFinishing);
        // Back on the chart, it loads again with the new parameter.
        detail.pause().resume();
        awaitTicking(() -> {
            String changed = texts(chart.getMainChartView(), new StringBuilder()).toString();
            // average is recomputed from the current candles on each check, now with period 6.
            return changed.contains("MA(6,") && changed.contains("MA1:" + average(candles(chart), 6));
        });
    }

    @Test
    public void everyCycleTabShowsItsBarsFromTheMarketData() throws Exception {
        StockDetailActivity activity = openDetail("13800000102").get();
        awaitTicking(() -> chartOf(activity) != null);
        StockChartFragment fragment = chartOf(activity);
        SimpleQuotationChartView chart = fragment.getChartView();
        View root = fragment.requireView();
        List<String[]> minutes = rows("M");
        List<String[]> days = rows("D");

        // One day: the day's minute prices up to the server's minute.
        root.findViewById(R.id.chart_one_day).performClick();
        idle(3000);
        assertTrue(chart.isTrend());
        // Today's prices must match the minute rows in order; the minute file has at least as many
        // rows as prices.
        List<String> today = chart.getTrendHelper().parseTimeSharingPrice();
        for (int i = 0; i < today.size(); i++) {
            assertEquals(Double.parseDouble(minutes.get(i)[4]), Double.parseDouble(today.get(i)), 1e-6);
        }
        String[] now = minutes.get(today.size() - 1);
        float price = Float.parseFloat(now[4]);
        // Column 3 holds HHMM, so "1015" becomes "10:15:00".
        String time = now[3].substring(0, 2) + ":" + now[3].substring(2) + ":00";
        // The price line is drawn in the chart's range and grid (its scale's): its highest and lowest points are the day's high and low.
        BrokenLine line = ((TrendChartViewItem) chart.getMainChartView()).getPriceLineElement();
        // A distinctive colour lets the price line's path be found among the recorded paths
        // through colors.
        line.setLineColor(0xFF0000FE);
        ChartViewImp body = chart.getMainChartView().getChartViewImp();
        Drawn drawn = new Drawn(body);
        assertEquals(body.getYMin(), line.getYMin(), 0);
        RectF drawnLine = drawn.paths.get(drawn.colors.indexOf(0xFF0000FE));
        // Its time axis reads the market's hours: the open, the midday break and the close.
        assertTrue(drawn.texts.toString(), drawn.texts.containsAll(Arrays.asList("09:30", "11:30", "15:00")));
        double high = today.stream().mapToDouble(Double::parseDouble).max().getAsDouble();
        double low = today.stream().mapToDouble(Double::parseDouble).min().getAsDouble();
        float height = body.getHeight() - body.getChartViewPaddingTop() - body.getChartViewPaddingBottom(), range = line.getYMax() - line.getYMin();
        // y = top + (1 − (v − yMin) / range) × height. With yMin 10, yMax 11, height 400 and top
        // 20, a high of 10.75 sits at 20 + 0.25 × 400 = 120, within one pixel.
        assertEquals(body.getChartViewPaddingTop() + (1 - (high - line.getYMin()) / range) * height, drawnLine.top, 1);
        assertEquals(body.getChartViewPaddingTop() + (1 - (low - line.getYMin()) / range) * height, drawnLine.bottom, 1);
        // The latest deal of the tick list: the server's minute, its price and its volume in lots in A-share units, in one row.
        activity.findViewById(R.id.stock_detail_tick_id).performClick();
        idle(3000);
        // Volume is divided by 100 shares per lot.
        long lots = Long.parseLong(now[5]) / 100;
        String ticks = texts(activity.findViewById(R.id.stock_detail_five_data_tick_switcher_id), new StringBuilder()).toString();
        // Under 10000 lots the count shows as is; above that it shows in units of ten thousand
        // with two places, so 123456 lots shows as 12.35 with the ten-thousand suffix.
        assertTrue(ticks, ticks.contains("[" + time.substring(0, 5) + "][" + now[4] + "][" + (lots < 10000 ? "" + lots
                : new BigDecimal(lots / 1e4).setScale(2, RoundingMode.HALF_UP) + "万") + "]"));
        // Five days: four earlier days before today's prices.
        root.findViewById(R.id.chart_five_day).performClick();
        idle(3000);
        List<String> five = chart.getTrendHelper().parseTimeSharingPrice();
        // Four full earlier days plus today's part must give more than four times today's count.
        assertTrue(five.size() > 4 * today.size());
        assertEquals(price, Float.parseFloat(five.get(five.size() - 1)), 1e-6);
        // Its time axis names the five trade days.
        List<String> axis = new Drawn(chart.getMainChartView().getChartViewImp()).texts;
        for (String[] day : days.subList(days.size() - 5, days.size())) {
            // The axis label takes yyyyMMdd and shows it as MM-DD.
            assertTrue(axis.toString(), axis.contains(day[3].substring(4, 6) + "-" + day[3].substring(6)));
        }

        // Day, week and month K: one candle per trade day, week and month of the file, the last one going on now.
        int[] periods = new int[3];
        String[] last = new String[3];
        for (String[] day : days) {
            // The keys are the date itself, the Monday of its week and its year and month. Rows
            // come in date order, so each change of key starts one new period; a Friday followed
            // by a Monday changes the week key.
            java.time.LocalDate date = java.time.LocalDate.parse(day[3], java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            String[] keys = {day[3], date.with(java.time.DayOfWeek.MONDAY).toString(), day[3].substring(0, 6)};
            for (int k = 0; k < 3; k++) {
                if (!keys[k].equals(last[k])) periods[k]++;
                last[k] = keys[k];
            }
        }
        int[] cycles = {R.id.chart_day_k, R.id.chart_week_k, R.id.chart_month_k};
        for (int k = 0; k < 3; k++) {
            root.findViewById(cycles[k]).performClick();
            idle(3000);
            List<? extends CandleLine.CandleLineBean> candles = candles(chart);
            assertEquals(periods[k], candles.size());
            // The last candle of every cycle closes at the server's current price.
            assertEquals(price, candles.get(candles.size() - 1).getClosePrice(), 1e-4);
        }

        // The minute K-lines, picked from the minute menu: they end at the server's minute, one cycle apart.
        int[] cycleMinutes = {1, 3, 5, 15, 30, 60, 120};
        String[] titles = activity.getResources().getStringArray(R.array.minute_titles);
        String tradeDay = days.get(days.size() - 1)[3];
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (int k = 0; k < titles.length; k++) {
            root.findViewById(R.id.minutes_id).performClick();
            // The minute button opens a popup window, and the title is clicked in the app's latest
            // popup.
            assertTrue(click(shadowOf(app).getLatestPopupWindow().getContentView(), titles[k]));
            idle(3000);
            List<? extends CandleLine.CandleLineBean> candles = candles(chart);
            CandleLine.CandleLineBean end = candles.get(candles.size() - 1);
            assertEquals(price, end.getClosePrice(), 1e-4);
            // Only cycles of 60 minutes or less get the axis-label and spacing checks.
            if (cycleMinutes[k] <= 60) {
                // The axis under the chart ends at the server's minute, in market time.
                List<String> labels = new Drawn(chart.getMainChartView().getChartViewImp()).texts;
                assertTrue(titles[k] + labels, labels.contains(tradeDay.substring(4, 6) + "-" + tradeDay.substring(6) + " " + time.substring(0, 5)));
                java.time.LocalDateTime before = java.time.LocalDateTime.parse(candles.get(candles.size() - 2).getTime(), format);
                // The candle before the last must lie exactly one cycle earlier.
                assertEquals(titles[k], before.plusMinutes(cycleMinutes[k]), java.time.LocalDateTime.parse(end.getTime(), format));
            }
        }
    }

    @Test
    public void landscapeChartOpensFromTheChartAndShowsTheSameBars() throws Exception {
        StockDetailActivity activity = openDetail("13800000103").get();
        awaitTicking(() -> chartOf(activity) != null);
        SimpleQuotationChartView portrait = chartOf(activity).getChartView();
        chartOf(activity).requireView().findViewById(R.id.chart_day_k).performClick();
        int days = rows("D").size();
        awaitTicking(() -> candles(portrait).size() == days);
        // The landscape button starts the landscape activity, which is built from the recorded
        // intent.
        portrait.findViewById(R.id.chart_landscape_id).performClick();
        StockDetailLandscapeActivity landscape = Robolectric.buildActivity(StockDetailLandscapeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        awaitTicking(() -> fragment(landscape.getSupportFragmentManager(), AbstractChartFragment.class) != null);
        SimpleQuotationChartView chart = fragment(landscape.getSupportFragmentManager(), AbstractChartFragment.class).getChartView();
        // The landscape chart must load the same number of daily candles the portrait chart
        // showed.
        awaitTicking(() -> candles(chart).size() == days);
        idle(3000);
        String main = texts(chart.getMainChartView(), new StringBuilder()).toString();
        assertTrue(main, main.contains("MA1:" + average(candles(chart), 5)));
    }

    @Test
    public void landscapeChartFromTheMethodsPageKeepsTheUsersSubCharts() throws Exception {
        // The methods-page path opens the chart the landscape test uses here.
        StockDetailActivity activity = openDetail("13800000106", true).get();
        awaitTicking(() -> chartOf(activity) != null);
        chartOf(activity).getChartView().findViewById(R.id.chart_landscape_id).performClick();
        StockDetailLandscapeActivity landscape = Robolectric.buildActivity(StockDetailLandscapeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        awaitTicking(() -> fragment(landscape.getSupportFragmentManager(), AbstractChartFragment.class) != null);
        AbstractChartFragment chart = fragment(landscape.getSupportFragmentManager(), AbstractChartFragment.class);
        // KDJ in the list shows the user's sub charts have loaded.
        awaitTicking(() -> chart.getChartView().getSkillListOnly().contains("KDJ"));
        // The user takes the sub chart VOL off there (an empty pick): the method's chart drops it, the user's own list keeps it.
        chart.switchSubIndex("VOL", null);
        idle(1000);
        assertEquals(Arrays.asList("MACD", "KDJ"), chart.getChartView().getSkillListOnly());
        // The stored list still holds all three, so the removal changed only this chart.
        assertEquals(Arrays.asList("VOL", "MACD", "KDJ"),
                new IndexCacheManager.Builder(IndexCacheType.DEFAULT_KLINE).create().readSubChart(app));
    }

    @Test
    public void marketEnvironmentChartShowsThePickedIndex() throws Exception {
        // Opened only for the sign-in and indicator setup; the returned controller is not used.
        openDetail("13800000104");
        BaseFragmentActivity.Companion.start(app, AppManager.FLAG_GDD_MARKET_ENVIRONMENT, null);
        BaseFragmentActivity page = Robolectric.buildActivity(BaseFragmentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        awaitTicking(() -> viewWithText(root, "上证指数") != null);
        View row = viewWithText(root, "上证指数");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        idle(3000);
        List<Fragment> charts = new ArrayList<>();
        // The chart fragments sit one level down, in the child managers of each top-level
        // fragment.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) charts.addAll(f.getChildFragmentManager().getFragments());
        AbstractChartFragment picked = null;
        // When several match, the last one found is kept.
        for (Fragment f : charts) if (f instanceof AbstractChartFragment) picked = (AbstractChartFragment) f;
        assertEquals("000001", picked.mStock.code);
        SimpleQuotationChartView chart = picked.getChartView();
        List<String[]> days = rows("D", "0|000001");
        // isTrend is checked first so candles casts the main chart only once it shows K-lines.
        awaitTicking(() -> !chart.isTrend() && candles(chart).size() == days.size());
        assertEquals(Float.parseFloat(days.get(0)[7]), candles(chart).get(0).getClosePrice(), 1e-2);
    }

    @Test
    public void marketEnvironmentShowsOneChartAfterTwoPicks() throws Exception {
        ServerTestSupport.startMainScreen("13800000105");
        await(() -> IndexConst.USER_GROUP.get() != null);
        BaseFragmentActivity.Companion.start(app, AppManager.FLAG_GDD_MARKET_ENVIRONMENT, null);
        BaseFragmentActivity page = Robolectric.buildActivity(BaseFragmentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        // Waiting for the second name ensures both rows exist before they are clicked.
        awaitTicking(() -> viewWithText(root, "深证成指") != null);
        for (String index : new String[] {"上证指数", "深证成指"}) {
            View row = viewWithText(root, index);
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            row.performClick();
            idle(1000);
        }
        // After two picks the chart container holds exactly one child view.
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.fl_chart)).getChildCount());
    }

    @Test
    public void chartIndexViewsShownAgainTakeTheirWidth() {
        IndexInChartHandler handler = new IndexInChartHandler(app);
        // The index row is the view the handler shows and hides.
        ViewGroup indexViews = handler.inflate().findViewById(R.id.index_layout_id);
        TextView ma = new TextView(app);
        ma.setText("MA");
        indexViews.addView(ma);
        handler.setVisible(false);
        // idleFor advances the main looper's clock by one second, running anything posted with a
        // delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        handler.setVisible(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After being shown again, the row must have a positive layout width.
        assertTrue(indexViews.getLayoutParams().width > 0);
    }

    private static boolean click(View v, String text) {
        // Returns false when no view carries the text or when performClick returns false.
        View found = viewWithText(v, text);
        return found != null && found.performClick();
    }
}
