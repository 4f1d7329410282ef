/*
 * Text helpers for display: a blank check, a width count in which CJK characters count double,
 * Chinese words for small numbers, and a two-part string with its own colour and size per part.
 */
package net.valvarex.toolkit;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public final class StringUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty, as null does.
        return s == null || s.trim().isEmpty();
    }

    /** CJK ideographs and CJK punctuation. */
    public static boolean isCjkCharacter(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Judges one UTF-16 char by its Unicode block. The halfwidth and fullwidth forms block is
        // included, so fullwidth letters and digits count as CJK as well.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /** The input length: a CJK character counts 2, any other 1 ("中a" is 3). */
    public static int length(CharSequence s) {
        if (s == null) {
            return 0;
        }
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            // Each char adds 2 or 1: "中a1" gives 2 + 1 + 1 = 4, and empty text gives 0.
            n += isCjkCharacter(s.charAt(i)) ? 2 : 1;
        }
        return n;
    }

    /** A number 0..99 in Chinese words (12 gives 十二). */
    public static String numConvertToChinese(int n) {
        // Outside 0..99 the number comes back as plain digits: -3 gives "-3" and 100 gives "100".
        if (n < 0 || n > 99) {
            return String.valueOf(n);
        }
        if (n < 10) {
            return DIGITS[n];
        }
        int tens = n / 10;
        int ones = n % 10;
        // A tens digit of one is left out and a zero ones digit is dropped: 10 gives 十, 12 gives
        // 十二, 20 gives 二十, 35 gives 三十五.
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }

    /** a followed by b, each in its own colour and text size (px). */
    public static SpannableString spanString(String a, String b, int colorA, int colorB, int sizeA, int sizeB) {
        SpannableString s = new SpannableString(a + b);
        // The split point is a's length, so a's spans cover [0, end) and b's [end, total); the
        // exclusive flags keep text inserted at either edge out of the span.
        int end = a.length();
        s.setSpan(new ForegroundColorSpan(colorA), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(sizeA), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(colorB), end, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(sizeB), end, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
