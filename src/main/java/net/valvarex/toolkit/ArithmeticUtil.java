package net.valvarex.toolkit;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class ArithmeticUtil {

    private static final double EPSILON = 1e-9;

    private ArithmeticUtil() {
    }

    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    /** True for a value above zero (NaN is not). */
    public static boolean isPositive(double value) {
        return value > EPSILON;
    }

    /** The exact decimal product. */
    public static double mul(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /** a / b rounded half up to scale decimals, trailing zeros kept; "0" when either is not a number or b is 0. */
    public static String strDivNoSkipZero(String a, String b, int scale) {
        try {
            BigDecimal divisor = new BigDecimal(b.trim());
            if (divisor.signum() == 0) {
                return BigDecimal.ZERO.setScale(scale).toPlainString();
            }
            return new BigDecimal(a.trim()).divide(divisor, scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return BigDecimal.ZERO.setScale(scale).toPlainString();
        }
    }
}
