package net.valvarex.toolkit;

import android.icu.text.Transliterator;

import java.util.Locale;

/** Matching of a typed keyword against Chinese names, by the text or its pinyin (through ICU). */
public final class PinyinUtils {

    private static Transliterator sToLatin;

    private PinyinUtils() {
    }

    private static synchronized String[] pinyin(String text) {
        if (sToLatin == null) {
            sToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sToLatin.transliterate(text).toLowerCase(Locale.ROOT).trim().split("\\s+");
    }

    /** True when keyword is in text, or in the full pinyin or the pinyin initials of text (case ignored). */
    public static boolean fuzzyMatch(String keyword, String text) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        if (text == null) {
            return false;
        }
        String key = keyword.toLowerCase(Locale.ROOT).replace(" ", "");
        if (text.toLowerCase(Locale.ROOT).contains(key)) {
            return true;
        }
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (String syllable : pinyin(text)) {
            if (!syllable.isEmpty()) {
                full.append(syllable);
                initials.append(syllable.charAt(0));
            }
        }
        return full.indexOf(key) >= 0 || initials.indexOf(key) >= 0;
    }
}
