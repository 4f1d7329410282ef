/*
 * Shows short toasts from any thread. The public methods resolve the text and hand it to show,
 * which skips a null context or empty text, builds the toast from the application context, and
 * either runs it at once on the main thread or posts it to the main Looper. ignoreToastFitCenter
 * adds a repeat filter whose state is kept in two static fields.
 */
package net.valvarex.toolkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/** Toasts, shown on the main thread from any thread. */
public final class CommonUtils {

    /**
     * Bound to the main Looper when the class loads, so runnables posted from background threads
     * run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long REPEAT_INTERVAL = 2000;
    private static String sLastCentered;
    private static long sLastCenteredTime;

    private CommonUtils() {
    }

    private static void show(final Context context, final CharSequence text, final boolean center) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context lives as long as the process, so a posted toast does not keep an
        // Activity alive; the caller's own context is used when it has none.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // Toast.makeText needs a thread with a Looper, so a call from any other thread is posted
        // to the main thread instead of run directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void toast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), false);
        }
    }

    public static void toast(Context context, String msg) {
        show(context, msg, false);
    }

    public static void showToast(Context context, int resId) {
        toast(context, resId);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, false);
    }

    public static void toastFitCenter(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), true);
        }
    }

    public static void toastFitCenter(Context context, String msg) {
        show(context, msg, true);
    }

    /** A centred toast that is dropped when the same text was shown less than 2 s ago. */
    public static synchronized void ignoreToastFitCenter(Context context, int resId) {
        if (context == null) {
            return;
        }
        String text = context.getString(resId);
        long now = SystemClock.elapsedRealtime();
        // The window counts from the last toast shown, not the last call. Text shown at 0 ms is
        // dropped at 1500 ms and shown again at 2100 ms; a different text shows at once.
        if (text.equals(sLastCentered) && now - sLastCenteredTime < REPEAT_INTERVAL) {
            return;
        }
        sLastCentered = text;
        sLastCenteredTime = now;
        show(context, text, true);
    }
}
