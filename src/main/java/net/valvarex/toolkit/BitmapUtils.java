/*
 * Encodes a bitmap as one Base64 line of its JPEG bytes at quality 90, so any alpha is lost;
 * NO_WRAP adds no line breaks.
 */
package net.valvarex.toolkit;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Base64 of the bitmap as JPEG (quality 90). */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
