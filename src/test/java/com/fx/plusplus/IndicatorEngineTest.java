/*
 * Loads the native indicator library, parses the bundled definition asset into a Group, and feeds
 * forty synthetic daily bars to NewIndexMathTool.getMainIndex through an anonymous
 * IndexKlineDataProvider. Expected values are recomputed in Java from the same arrays that built
 * the kline JSON, so provider() must fill the close, high, low and vol fields before any
 * expectation is worked out. The second test logs a user in and waits for the settings page to
 * show the library's version string.
 */
package com.fx.plusplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.CyvivioApplication;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.userset.activity.SetActivity;
import com.cyvivio.common.AccountUtil;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.IndexKlineDataProvider;
import net.valvarex.quote.chart.IndexManager;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.NewIndexMathTool;
import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Indicators of the shipped definition file computed by the indicator library (the stand-in built
 * from stubs/native) through the chart's own calculation path, NewIndexMathTool.getMainIndex; the
 * settings page shows the version the library reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndicatorEngineTest {

    /**
     * Forty bars leave room after the 26-bar slow EMA and the 9-bar KDJ window; every check reads
     * the last bar, BARS - 1.
     */
    private static final int BARS = 40;
    private final double[] close = new double[BARS], high = new double[BARS], low = new double[BARS], vol = new double[BARS];

    @Test
    public void computesTheStandardIndicatorsFromTheKlines() throws Exception {
        TechIndexLibHelper.load();
        assertTrue(TechIndexLibHelper.isLoadOk());

        Group group = new IndexManager() { }.getGroup(
                RuntimeEnvironment.getApplication().getAssets().open("sys_index_2000-2999.xml"), false);
        // Built here, before any expectation below, because it is what fills the four price
        // arrays.
        IndexKlineDataProvider provider = provider(group);

        // MA: the first M1-1 bars are empty, then the plain average
        double[] ma1 = compute("MA", provider).results[0];
        // With the default period of 5, index 3 is only the fourth bar and has too few closes; the
        // last bar averages indices 35..39.
        assertEquals(NewIndexMathTool.INVALID_VALUE, ma1[3], 0);
        assertEquals(average(close, BARS - 5, 5), ma1[BARS - 1], 1e-6);
        // a changed parameter changes the line
        group.findIndexBy("MA").paramList.get(0).defaultStr = "10";
        // The provider's getIndex reads this same group, so the edited default takes effect
        // without reparsing; the average now spans indices 30..39.
        assertEquals(average(close, BARS - 10, 10), compute("MA", provider).results[0][BARS - 1], 1e-6);

        IndexResult volume = compute("VOL", provider);
        assertTrue(volume.lines.get(0).isStickLineVol());
        // VOL's first line is the raw volume drawn as volume sticks, its second a 5-bar average of
        // volume.
        assertEquals(vol[BARS - 1], volume.results[0][BARS - 1], 1e-6);
        assertEquals(average(vol, BARS - 5, 5), volume.results[1][BARS - 1], 1e-6);

        // MACD: DIF = EMA12 - EMA26, DEA = EMA9 of DIF, MACD = 2 (DIF - DEA) drawn as sticks
        double[] dif = new double[BARS];
        // Both EMAs start at the first close and DEA at the first DIF; the weights are 2/(N+1),
        // i.e. 2/13, 2/27 and 2/10, and only the last dea is kept because only the last bar is
        // checked.
        double fast = close[0], slow = close[0], dea = 0;
        for (int i = 0; i < BARS; i++) {
            fast = i == 0 ? fast : (2 * close[i] + 11 * fast) / 13;
            slow = i == 0 ? slow : (2 * close[i] + 25 * slow) / 27;
            dif[i] = fast - slow;
            dea = i == 0 ? dif[0] : (2 * dif[i] + 8 * dea) / 10;
        }
        IndexResult macd = compute("MACD", provider);
        assertEquals(dif[BARS - 1], macd.results[0][BARS - 1], 1e-6);
        assertEquals(dea, macd.results[1][BARS - 1], 1e-6);
        assertEquals(2 * (dif[BARS - 1] - dea), macd.results[2][BARS - 1], 1e-6);
        assertTrue(macd.lines.get(2).isStickLine());

        // KDJ: RSV over 9 bars, K and D smoothed 1/3, J = 3K - 2D
        double k = 0, d = 0;
        for (int i = 0; i < BARS; i++) {
            double hh = high[i], ll = low[i];
            // The window holds up to 9 bars ending at i and is shorter near the start: at i = 3 it
            // covers bars 0..3.
            for (int j = Math.max(0, i - 8); j <= i; j++) {
                hh = Math.max(hh, high[j]);
                ll = Math.min(ll, low[j]);
            }
            // hh - ll can't be zero: hh is at least close + 0.2 and ll at most close - 0.3, so the
            // gap is at least 0.5.
            double rsv = (close[i] - ll) / (hh - ll) * 100;
            // K starts at the first RSV and D at the first K; each later step adds one third of
            // the new value to two thirds of the old.
            k = i == 0 ? rsv : (rsv + 2 * k) / 3;
            d = i == 0 ? k : (k + 2 * d) / 3;
        }
        IndexResult kdj = compute("KDJ", provider);
        assertEquals(k, kdj.results[0][BARS - 1], 1e-6);
        assertEquals(d, kdj.results[1][BARS - 1], 1e-6);
        assertEquals(3 * k - 2 * d, kdj.results[2][BARS - 1], 1e-6);
    }

    @Test
    @Config(application = CyvivioApplication.class)
    public void settingsPageShowsTheLibrarysVersion() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setAccount("13800000011");
        // SetActivity is built only after a login is recorded, under the real application class
        // set for this test.
        AccountUtil.onLogin(RuntimeEnvironment.getApplication(), user);
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView version = settings.findViewById(R.id.tv_index_version);
        // The version text is filled in after creation, so the test polls until it ends with the
        // expected version instead of asserting once.
        ServerTestSupport.await(() -> version.getText().toString().endsWith("v2.0.0"));
    }

    private IndexResult compute(String skill, IndexKlineDataProvider provider) {
        // Always the daily kline type, matching what the provider reports from getKlineType; only
        // indexResult of the returned value is used.
        IndexResult result = NewIndexMathTool.getMainIndex(skill, NewIndexMathTool.KLTDay, 1, "600000", provider,
                JSONObject::new, (name, funId, marketId, code) -> null, null).indexResult;
        // Guards against a result belonging to a different indicator name.
        assertEquals(skill, result.getSkillType());
        return result;
    }

    /**
     * Mean of count values starting at from; from 35 with count 5 sums indices 35..39 and divides
     * by 5.
     */
    private static double average(double[] values, int from, int count) {
        double sum = 0;
        for (int i = from; i < from + count; i++) sum += values[i];
        return sum / count;
    }

    /** 40 daily bars going up and down, and the definitions of the group. */
    private IndexKlineDataProvider provider(Group group) throws Exception {
        JSONArray klines = new JSONArray();
        for (int i = 0; i < BARS; i++) {
            // Close climbs 0.05 a bar plus a 7-bar sawtooth, so bar 6 is 12.1 and bar 7 drops to
            // 10.35; high sits 0.2 to 0.4 above close, low 0.3 below.
            close[i] = 10 + (i % 7) * 0.3 + i * 0.05;
            high[i] = close[i] + 0.2 + (i % 3) * 0.1;
            low[i] = close[i] - 0.3;
            vol[i] = 1000 + (i % 5) * 150;
            // Times are epoch seconds one day apart and every field is a string; Vol is cast to
            // long, which loses nothing since volumes are 1000 plus multiples of 150.
            klines.put(new JSONObject().put("Time", String.valueOf(1700000000L + i * 86400L))
                    .put("Open", String.valueOf(close[i] - 0.1)).put("High", String.valueOf(high[i]))
                    .put("Low", String.valueOf(low[i])).put("Close", String.valueOf(close[i]))
                    .put("Vol", String.valueOf((long) vol[i])).put("Amo", String.valueOf(vol[i] * 1000)));
        }
        return new IndexKlineDataProvider() {
            @Override
            public JSONArray getKlineData() {
                return klines;
            }

            @Override
            public int getKlineType() {
                return NewIndexMathTool.KLTDay;
            }

            @Override
            public <T> List<T> getKlineDataList() {
                // The test supplies bars only through getKlineData; this list is always empty.
                return new ArrayList<>();
            }

            @Override
            public Index getIndex(String indexName) {
                // Looked up live in the group, which is why the parameter edit in the test is
                // seen.
                return group.findIndexBy(indexName);
            }
        };
    }
}
