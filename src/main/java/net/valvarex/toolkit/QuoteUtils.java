package net.valvarex.toolkit;

/**
 * Formatting and arithmetic of quote values. Rates (change percent, amplitude, turnover rate, ...)
 * are ratios: 0.0123 is shown as "1.23%". A NaN or invalid value is shown as "--". Amounts and
 * volumes take the Chinese units 万/亿/万亿 (replaced by units when given); keepZero keeps all dec
 * decimals, else trailing zeros are dropped (as NumberUtils).
 */
public final class QuoteUtils {

    /** Sentinel the servers send for "no value". */
    public static final double INVALID_VALUE = -999999.99;

    private QuoteUtils() {
    }

    /** True for NaN, infinities and the server's "no value" sentinel. */
    public static boolean illegal(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) || value == INVALID_VALUE;
    }

    /** The key of a security in maps of quotes and pushes. */
    public static String getKey(int marketId, String code) {
        return marketId + "_" + code;
    }

    public static String getPrice(double value, int dec) {
        return illegal(value) ? NumberUtils.INVALID : NumberUtils.format(value, dec, true);
    }

    public static String getPrice(float value, int dec) {
        return getPrice(toDouble(value), dec);
    }

    public static String getPrice(int value, int dec) {
        return getPrice((double) value, dec);
    }

    public static String getPrice(double value, int dec, boolean withSign) {
        return withSign ? getWithSign(value, dec) : getPrice(value, dec);
    }

    /** The value with "+" before a positive value. */
    public static String getWithSign(double value, int dec) {
        return illegal(value) ? NumberUtils.INVALID : NumberUtils.formatWithSign(value, dec);
    }

    public static String getPercent(double ratio, int dec) {
        return illegal(ratio) ? NumberUtils.INVALID : NumberUtils.formatPercent(ratio, dec, true);
    }

    public static String getPercentWithoutSign(double ratio, int dec) {
        return getPercent(ratio, dec);
    }

    public static String getPercentWithSign(double ratio, int dec) {
        return illegal(ratio) ? NumberUtils.INVALID : NumberUtils.formatPercentWithSign(ratio, dec);
    }

    public static String getPercentWithSign(float ratio, int dec) {
        return getPercentWithSign(toDouble(ratio), dec);
    }

    public static String getPercentWithSign(int ratio, int dec) {
        return getPercentWithSign((double) ratio, dec);
    }

    /** Turnover rate (换手率). */
    public static String getHslPercent(double ratio, int dec) {
        return getPercent(ratio, dec);
    }

    /** A ratio such as 委比 as a percentage. */
    public static String getValueWithPercent(double ratio, int dec) {
        return getPercent(ratio, dec);
    }

    public static String getAmount(double value, int dec, boolean keepZero, String[] units) {
        if (illegal(value)) {
            return NumberUtils.INVALID;
        }
        return NumberUtils.toChinese(value, dec, keepZero, units);
    }

    /** withSign puts "+" before a positive amount (net inflows). */
    public static String getAmount(double value, int dec, boolean keepZero, String[] units, boolean withSign) {
        String s = getAmount(value, dec, keepZero, units);
        return withSign && value > 0 && !NumberUtils.INVALID.equals(s) ? "+" + s : s;
    }

    public static String getAmountNum(double value, int dec, boolean keepZero, String[] units) {
        return getAmount(value, dec, keepZero, units);
    }

    /** The volume in the market's display unit (shares per lot, ...). */
    public static double getVolume(double volume, long unit) {
        return unit == 0 ? volume : volume / unit;
    }

    public static String getVolume(double volume, int dec, boolean keepZero, String[] units) {
        return getAmount(volume, dec, keepZero, units);
    }

    /** A whole volume: no decimals below the first unit (万), two above it. */
    public static String getVolume(long volume, boolean keepZero, String[] units) {
        return getAmount(volume, Math.abs(volume) < 1e4 ? 0 : 2, keepZero, units);
    }

    public static String getVolume(float volume, boolean keepZero, String[] units) {
        return getVolume(Math.round((double) volume), keepZero, units);
    }

    public static double getChange(double now, double lastClose) {
        if (illegal(now) || illegal(lastClose)) {
            return Double.NaN;
        }
        return now - lastClose;
    }

    /** (now - lastClose) / lastClose; NaN when lastClose is 0 or either is invalid. */
    public static double getChangePercent(double now, double lastClose) {
        if (illegal(now) || illegal(lastClose) || lastClose == 0) {
            return Double.NaN;
        }
        return (now - lastClose) / lastClose;
    }

    /** (high - low) / lastClose. */
    public static double getAmplitude(double high, double low, double lastClose) {
        if (illegal(high) || illegal(low) || illegal(lastClose) || lastClose == 0) {
            return Double.NaN;
        }
        return (high - low) / lastClose;
    }

    public static String getAmplitudeString(double high, double low, double lastClose, int dec) {
        return getPercent(getAmplitude(high, low, lastClose), dec);
    }

    /** Price-earnings ratio; NaN without earnings. */
    public static double getPe(double price, double perIncome) {
        return illegal(price) || illegal(perIncome) || perIncome == 0 ? Double.NaN : price / perIncome;
    }

    /** Price-to-book ratio. */
    public static String getPbString(double price, double perPureAsset, int dec) {
        return getPrice(illegal(price) || illegal(perPureAsset) || perPureAsset == 0 ? Double.NaN : price / perPureAsset, dec);
    }

    /** Total market value. */
    public static double getMv(double price, double allCapital) {
        return illegal(price) || illegal(allCapital) ? Double.NaN : price * allCapital;
    }

    /** Circulating market value. */
    public static double getCmv(double price, double circCapital) {
        return getMv(price, circCapital);
    }

    /** 委比: (buy - sell) / (buy + sell) of the five best levels. */
    public static double getWbPct(double fiveBuyVolume, double fiveSellVolume) {
        double sum = fiveBuyVolume + fiveSellVolume;
        if (illegal(fiveBuyVolume) || illegal(fiveSellVolume) || sum == 0) {
            return Double.NaN;
        }
        return (fiveBuyVolume - fiveSellVolume) / sum;
    }

    public static String getWbPctString(double fiveBuyVolume, double fiveSellVolume, int dec) {
        return getPercentWithSign(getWbPct(fiveBuyVolume, fiveSellVolume), dec);
    }

    /** The current volume as a share of the open interest. */
    public static String getHoldRatePercent(double currVolume, double hold, int dec) {
        return getPercent(illegal(currVolume) || illegal(hold) || hold == 0 ? Double.NaN : currVolume / hold, dec);
    }

    private static double toDouble(float value) {
        return Float.isNaN(value) ? Double.NaN : Double.parseDouble(Float.toString(value));
    }
}
