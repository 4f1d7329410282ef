/*
 * Two shared instances, one per script direction, each convert Chinese text to the other script
 * through a single ICU Transliterator built from their id.
 */
package net.valvarex.toolkit;

import android.icu.text.Transliterator;

/** Converts Chinese text between the simplified (CN) and traditional (TW) scripts, by ICU. */
public final class LanguageTransfer {

    public static final LanguageTransfer TRANSFER_TOCN = new LanguageTransfer("Hant-Hans");
    public static final LanguageTransfer TRANSFER_TOTW = new LanguageTransfer("Hans-Hant");

    private final String id;
    private Transliterator transliterator;

    private LanguageTransfer(String id) {
        this.id = id;
    }

    public synchronized String formatValue(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Built on the first non-empty text, under the method's lock, and reused for every later
        // call; null or empty text returns as given.
        if (transliterator == null) {
            transliterator = Transliterator.getInstance(id);
        }
        return transliterator.transliterate(text);
    }
}
