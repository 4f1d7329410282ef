/*
 * Pins the text forms of quote numbers: prices to a fixed count of decimals, signed changes and
 * percentages, and amounts scaled to the largest fitting unit. It also checks that server time
 * strings parse the same with or without zero padding.
 */
package net.valvarex.toolkit;

import android.app.Application;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Price, rate and amount texts of the quote screens, and the server times they are read from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteFormatTest {

    @Test
    public void pricesRoundHalfUpAndInvalidValuesShowDashes() {
        // Rounds half up to two places, so 12.345 becomes 12.35; below, 12.3f to three places is
        // padded to 12.300.
        assertEquals("12.35", QuoteUtils.getPrice(12.345, 2));
        assertEquals("12.300", QuoteUtils.getPrice(12.3f, 3));
        assertEquals("--", QuoteUtils.getPrice(Double.NaN, 2));
        assertEquals("--", QuoteUtils.getPrice(QuoteUtils.INVALID_VALUE, 2));
        // getChange gives 10.25 - 10.0 = 0.25, shown with its plus sign.
        assertEquals("+0.25", QuoteUtils.getWithSign(QuoteUtils.getChange(10.25, 10.0), 2));
    }

    @Test
    public void ratesAreRatiosShownAsPercentWithTheSignOnlyOnRises() {
        // (10.5 - 10.0) / 10.0 = 0.05 is a ratio; the expected text shows it times 100, as +5.00%.
        double pct = QuoteUtils.getChangePercent(10.5, 10.0);
        assertEquals("+5.00%", QuoteUtils.getPercentWithSign(pct, 2));
        assertEquals("-5.00%", QuoteUtils.getPercentWithSign(QuoteUtils.getChangePercent(9.5, 10.0), 2));
        // Zero gets no sign, and a zero base yields a value shown as "--".
        assertEquals("0.00%", QuoteUtils.getPercentWithSign(0.0, 2));
        assertEquals("--", QuoteUtils.getPercentWithSign(QuoteUtils.getChangePercent(10.5, 0), 2));
        // The amplitude is (10.2 - 9.9) / 10.0 = 0.03, shown as 3.00% without a sign.
        assertEquals("3.00%", QuoteUtils.getAmplitudeString(10.2, 9.9, 10.0, 2));
    }

    @Test
    public void amountsTakeTheLargestFittingUnitKeepingZerosOnlyWhenAsked() {
        String[] units = {"万", "亿", "万亿"};
        // 9999 is below 10^4, the 万 step, so it takes no unit; true keeps the trailing zeros.
        assertEquals("9999.00", QuoteUtils.getAmount(9999, 2, true, units));
        // 123456789 / 10^8 = 1.23456789, rounded to 1.23亿.
        assertEquals("1.23亿", QuoteUtils.getAmount(123456789, 2, false, units));
        // With null units the 万 unit is still expected, and false drops the trailing zero of 4.50.
        assertEquals("-4.5万", QuoteUtils.getAmount(-45000, 2, false, null));
        // 1500000 / 100 = 15000, then 15000 / 10^4 = 1.5, shown as 1.50万 with its zeros kept.
        assertEquals("1.50万", QuoteUtils.getVolume(QuoteUtils.getVolume(1500000, 100), 2, true, units));
    }

    @Test
    public void serverTimesWithAndWithoutLeadingZerosReadAlike() {
        // Unpadded and padded server times must parse to the same instant, and formatting pads the
        // result back.
        long t = DateTimeUtils.getTime("2024-1-5 9:30:0");
        assertEquals(t, DateTimeUtils.getTime("2024-01-05 09:30:00"));
        assertEquals("2024-01-05 09:30:00", DateTimeUtils.getTime(t));
        assertEquals("2024-01-05", DateTimeUtils.getDayByServerTime("2024-1-5 9:30:0"));
        assertEquals(DateTimeUtils.getTime("2024-01-05"), DateTimeUtils.getTime("20240105"));
        // 9 × 60 + 30 = 570 minutes into the day.
        assertEquals(570, DateTimeUtils.getMinute("2024-1-5 9:30:0"));
        // Unparseable text gives 0 rather than an exception.
        assertEquals(0, DateTimeUtils.getTime("not a time"));
    }
}
