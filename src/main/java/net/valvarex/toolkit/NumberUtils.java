package net.valvarex.toolkit;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting and lenient parsing. Formatting rounds half up; NaN and infinities give "--".
 * The boolean keepZero keeps all dec decimals when true and drops trailing zeros when false.
 * The Chinese forms scale by 万 (1e4), 亿 (1e8) and 万亿 (1e12); units, when given, replaces those words in
 * that order. The parsers give 0 for null or text that is not a number.
 */
public final class NumberUtils {

    public static final String INVALID = "--";
    private static final String[] CHINESE_UNITS = {"万", "亿", "万亿"};
    private static final double[] CHINESE_BASES = {1e4, 1e8, 1e12};

    private NumberUtils() {
    }

    public static String format(double value, int dec, boolean keepZero) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return INVALID;
        }
        BigDecimal bd = new BigDecimal(Double.toString(value)).setScale(Math.max(0, dec), RoundingMode.HALF_UP);
        if (!keepZero) {
            bd = bd.stripTrailingZeros();
            if (bd.scale() < 0) {
                bd = bd.setScale(0, RoundingMode.UNNECESSARY);
            }
        }
        String s = bd.toPlainString();
        // -0.00 shows as 0.00
        return bd.signum() == 0 && s.startsWith("-") ? s.substring(1) : s;
    }

    public static String format(float value, int dec, boolean keepZero) {
        return format(Float.isNaN(value) ? Double.NaN : Double.parseDouble(Float.toString(value)), dec, keepZero);
    }

    public static String format(int value, int dec, boolean keepZero) {
        return format((double) value, dec, keepZero);
    }

    public static String format(String value, int dec, boolean keepZero) {
        return value == null ? INVALID : format(parse(value, Double.NaN), dec, keepZero);
    }

    /** A count with the Chinese unit that fits it (e.g. "1.50万"). */
    public static String format2(double value, int dec, boolean keepZero) {
        return formatToChinese(value, dec, keepZero);
    }

    /** value rounded to dec decimals. */
    public static double formatDouble(double value, int dec) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(dec, RoundingMode.HALF_UP).doubleValue();
    }

    /** A ratio as a percentage: 0.0123 gives "1.23%". */
    public static String formatPercent(double ratio, int dec, boolean keepZero) {
        String s = format(ratio * 100, dec, keepZero);
        return INVALID.equals(s) ? s : s + "%";
    }

    /** A ratio as a percentage with "+" before a positive value. */
    public static String formatPercentWithSign(double ratio, int dec) {
        String s = formatPercent(ratio, dec, true);
        return ratio > 0 && !INVALID.equals(s) && !isZero(s) ? "+" + s : s;
    }

    /** The value with "+" before a positive value. */
    public static String formatWithSign(double value, int dec) {
        String s = format(value, dec, true);
        return value > 0 && !INVALID.equals(s) && !isZero(s) ? "+" + s : s;
    }

    private static boolean isZero(String s) {
        return new BigDecimal(s.replace("%", "")).signum() == 0;
    }

    public static String formatToChinese(double value, int dec, boolean keepZero) {
        return toChinese(value, dec, keepZero, null);
    }

    public static String format2ChinaHK(double value, int dec, boolean keepZero) {
        return toChinese(value, dec, false, null);
    }

    public static String format2ChinaHK(long value, int dec, boolean keepZero) {
        return format2ChinaHK((double) value, dec, keepZero);
    }

    public static String format2ChinaHKKeepZero(double value, int dec, boolean keepZero) {
        return toChinese(value, dec, true, null);
    }

    public static String format2ChineseKeepZero(float value, int dec, boolean keepZero, String[] units) {
        return toChinese(value, dec, true, units);
    }

    /** toUnits with 万/亿/万亿, or units in their place when it names all three. */
    static String toChinese(double value, int dec, boolean keepZero, String[] units) {
        return toUnits(value, dec, keepZero, CHINESE_BASES, units != null && units.length >= CHINESE_BASES.length ? units : CHINESE_UNITS);
    }

    /**
     * value divided by the largest base not above its magnitude, followed by that base's word;
     * below the first base the value is printed as it is.
     */
    static String toUnits(double value, int dec, boolean keepZero, double[] bases, String[] words) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return INVALID;
        }
        double abs = Math.abs(value);
        for (int i = bases.length - 1; i >= 0; i--) {
            if (abs >= bases[i]) {
                return format(value / bases[i], dec, keepZero) + words[i];
            }
        }
        return format(value, dec, keepZero);
    }

    public static float max(float a, float b, float c) {
        return Math.max(a, Math.max(b, c));
    }

    public static float min(float a, float b, float c) {
        return Math.min(a, Math.min(b, c));
    }

    private static double parse(Object value, double fallback) {
        if (value == null) {
            return fallback;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String s = value.toString().trim().replace(",", "");
        if (s.endsWith("%")) {
            s = s.substring(0, s.length() - 1);
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static double toDouble(Object value) {
        return parse(value, 0);
    }

    public static double toDouble(String value) {
        return parse(value, 0);
    }

    public static float toFloat(Object value) {
        return (float) parse(value, 0);
    }

    public static float toFloat(String value) {
        return (float) parse(value, 0);
    }

    public static int toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : (int) parse(value, 0);
    }

    public static int toInt(String value) {
        return (int) parse(value, 0);
    }

    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException ignored) {
                // falls through to the decimal parse
            }
        }
        return (long) parse(value, 0);
    }

    public static long toLong(String value) {
        return toLong((Object) value);
    }
}
