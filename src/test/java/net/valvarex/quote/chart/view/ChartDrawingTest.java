/*
 * Draws chart views into 600 by 400 bitmaps with Robolectric's native graphics and counts pixels
 * of known colours to see what was painted. The K-line test builds 60 alternating candles plus a
 * hand-made MA result, and the trend test feeds a fixed provider with 120 of a day's 240 price
 * points and checks where the red price line ends. A third test checks that setting indicator data
 * keeps a layer added earlier under a name.
 */
package net.valvarex.quote.chart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.NewIndexMathTool;
import net.valvarex.quote.chart.layer.BrokenLine;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.common.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The K-line and the one-day trend chart drawn from quote data, as the stock-detail page feeds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartDrawingTest {

    /**
     * Themed white-red so the up and down colour attributes resolve to that theme's colours.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.cyvivio.R.style.AppTheme_White_Red);

    @Before
    public void startLikeTheApplication() {
        // Guarded so repeated tests in one process do not initialize it a second time.
        if (!AppContext.isInitialized()) AppContext.init(RuntimeEnvironment.getApplication());
    }

    private static Bitmap render(View view) {
        // Exact specs force 600 by 400 whatever the view's own layout params, and the bitmap is
        // the same size, so every drawn pixel lands inside it.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if ((bitmap.getPixel(x, y) | 0xFF000000) == (color | 0xFF000000)) n++;
        return n;
    }

    @Test
    public void klineDrawsUpAndDownCandlesAndTheMovingAverage() {
        KlineChartViewItem item = new KlineChartViewItem(context, 0);
        List<CandleLine.CandleLineBean> candles = new ArrayList<>();
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            CandleLine.CandleLineBean bean = new CandleLine.CandleLineBean();
            // Even bars rise and odd bars fall; base climbs 0.5 a bar and restarts every 10 bars,
            // e.g. i = 3 gives base 11.5, open 11.9, close 11.5, high 12.1, low 11.3.
            boolean up = i % 2 == 0;
            float base = 10 + (i % 10) * 0.5f;
            bean.setOpenPrice(up ? base : base + 0.4f);
            bean.setClosePrice(up ? base + 0.4f : base);
            bean.setHeightPrice(base + 0.6f);
            bean.setLowPrice(base - 0.2f);
            bean.setTimeMills(1700000000000L + i * 86400000L);
            candles.add(bean);
            // One MA point per candle at base + 0.2, comma-joined into the Data array.
            data.append(i == 0 ? "" : ",").append("{\"Value1\":\"").append(base + 0.2f).append("\"}");
        }
        String ma = "{\"IndexName\":\"MA\",\"Lines\":[{\"LName\":\"MA5\",\"LType\":\"0\",\"DStyle\":\"\",\"Kind\":\"0\","
                + "\"LColor\":\"0x0000FF\",\"LWidth\":\"1\",\"LThick\":\"1\",\"EData\":\"\",\"Data\":[" + data + "]}]}";
        IndexTransfer transfer = new IndexTransfer();
        transfer.indexResult = NewIndexMathTool.getIndexResult(ma);
        assertEquals(1, transfer.indexResult.lines.size());
        assertTrue(transfer.indexResult.lines.get(0).isLine());

        // Grid line counts are set before any data.
        item.getChartViewImp().setCoordinateLongitudeNum(5);
        item.getChartViewImp().setCoordinateLatitudeNum(3);
        CandleLine candleLine = item.getCandleLine();
        // switching to the day K-line, as the chart does: 60 candles a screen
        candleLine.setDrawPointIndex(0);
        // The line and the item both get 60 so all 60 candles fit one screen, with the draw index
        // reset before and after the data is set.
        candleLine.setDefaultShowPointNumbers(60);
        item.setDefaultShowPointNumbers(60);
        candleLine.setDataList(candles);
        candleLine.setDrawPointIndex(0);
        item.setIndexData(candles, Arrays.asList(transfer), true, 2);
        item.showChartView();
        Bitmap bitmap = render(item.getChartViewImp());

        // Colours come from the same theme attributes the chart reads; the MA line was given
        // 0x0000FF, which equals Color.BLUE once alpha is forced.
        assertTrue("rising candles", count(bitmap, CUtils.getColorByAttr(context, net.valvarex.quote.chart.R.attr.up_color)) > 50);
        assertTrue("falling candles", count(bitmap, CUtils.getColorByAttr(context, net.valvarex.quote.chart.R.attr.down_color)) > 50);
        assertTrue("MA line", count(bitmap, Color.BLUE) > 50);
    }

    @Test
    public void klineKeepsItsOtherLayersWhenASingleIndicatorIsNoSkillUpdate() {
        KlineChartViewItem item = new KlineChartViewItem(context, 0);
        BrokenLine interval = new BrokenLine();
        // The layer is added under a name before any indicator data is set.
        item.addOtherContainer("interval", interval);
        item.setIndexData(new ArrayList<>(), new IndexTransfer(), true, 2);
        assertTrue(item.getChartViewImp().getChildren().contains(interval));
    }

    @Test
    public void trendDrawsThePriceLineBetweenTheDaysExtremes() {
        final List<String> prices = new ArrayList<>();
        final List<String> averages = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            // Prices form a sawtooth from 10.0 to 12.9 repeating every 30 points, inside the
            // provider's 9 to 13 range; the average line is flat at 11.
            prices.add(String.valueOf(10 + (i % 30) * 0.1));
            averages.add("11");
        }
        TrendChartViewItem item = new TrendChartViewItem(context, 0);
        item.setPriceData(new TrendDataProvider() {
            public List<String> parseTimeSharingAverage() { return averages; }
            public List<String> parseTimeSharingPrice() { return prices; }
            public double getMaxPrice() { return 13; }
            public double getMinPrice() { return 9; }
            public Map<String, List<String>> getTimeSharingScale(int xNum, int yNum) { return new HashMap<>(); }
            public List<String> parseLimitPrice(boolean up) { return new ArrayList<>(); }
        }, 4, 4, 240, null);
        // Pure red so the pixel count finds the price line whatever the theme.
        item.getPriceLineElement().setLineColor(Color.RED);
        item.showChartView();
        Bitmap bitmap = render(item.getChartViewImp());

        int red = count(bitmap, Color.RED);
        assertTrue("price line drawn", red > 100);
        // 120 of 240 points: the line stops in the middle of the chart.
        int rightmost = 0;
        // Finds the largest x of any red pixel; with 120 of 240 slots filled the line should end
        // near x = 300, and the check allows 50 either side.
        for (int x = 0; x < 600; x++)
            for (int y = 0; y < 400; y++)
                if ((bitmap.getPixel(x, y) | 0xFF000000) == Color.RED) rightmost = Math.max(rightmost, x);
        assertTrue("stops at half width: " + rightmost, rightmost > 250 && rightmost < 350);
    }
}
