/*
 * Each Logger checks its own debug flag before printing to logcat; its logd/loge/logi calls also
 * go through a synchronized log() that lazily opens one appending writer per logger and keeps it
 * until release(). The array and list helpers print through DEBUG, so its flag gates them.
 */
package net.valvarex.toolkit.log;

import android.util.Log;

import com.velvono.BuildConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's loggers. DEBUG, ERROR and PUSH print to logcat while printing is on (BuildConfig.IS_LOG_PRINT,
 * switched off by setDebug(false)); their logd/loge/logi variants also append the line to a file
 * LOG_ROOT_DIR_NAME/LOG_OUTPUT_PATH/&lt;name&gt;.log under the storage root while BuildConfig.IS_LOG holds.
 */
public class LogUtils {

    /** Gate for the HTTP layer's request and response logging. */
    public static boolean CAN_PRINT_HTTP_REQ_RESP = BuildConfig.IS_LOG_PRINT;

    /**
     * The name also names the file, so DEBUG writes debug.log; each logger has its own flag and
     * writer.
     */
    public static final Logger DEBUG = new Logger("debug");
    public static final Logger ERROR = new Logger("error");
    public static final Logger PUSH = new Logger("push");

    public static void printArray(String[] array) {
        // Arrays.toString yields "null" for a null array instead of throwing.
        DEBUG.d("LogUtils", Arrays.toString(array));
    }

    public static void printIntArray(int[] array) {
        DEBUG.d("LogUtils", Arrays.toString(array));
    }

    public static void printList(String tag, List<?> list) {
        // String.valueOf keeps a null list from throwing; it prints "null".
        DEBUG.d(tag, String.valueOf(list));
    }

    public static class Logger {
        private static final String DEFAULT_TAG = "cyvivio";
        private final String name;
        private boolean debug = BuildConfig.IS_LOG_PRINT;
        /**
         * Null until the first file write and again after release(); otherwise kept open between
         * calls.
         */
        private Writer writer;

        Logger(String name) {
            this.name = name;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        private void print(int priority, String tag, String msg, Throwable t) {
            // With printing off nothing reaches logcat, yet log() may still append to the file.
            if (!debug) {
                return;
            }
            // A null msg becomes "null", so Log.println never gets a null message.
            String text = String.valueOf(msg);
            if (t != null) {
                text = text + '\n' + Log.getStackTraceString(t);
            }
            Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
        }

        public void d(String msg) { print(Log.DEBUG, null, msg, null); }
        public void d(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
        /**
         * Passing an empty message makes the text a newline followed by the stack trace.
         */
        public void d(String tag, Throwable t) { print(Log.DEBUG, tag, "", t); }
        public void d(String tag, String msg, Throwable t) { print(Log.DEBUG, tag, msg, t); }
        public void e(String msg) { print(Log.ERROR, null, msg, null); }
        public void e(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
        public void e(String tag, Throwable t) { print(Log.ERROR, tag, "", t); }
        public void e(String tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
        public void i(String msg) { print(Log.INFO, null, msg, null); }
        public void i(String tag, String msg) { print(Log.INFO, tag, msg, null); }
        public void i(String tag, String msg, Throwable t) { print(Log.INFO, tag, msg, t); }
        public void v(String tag, String msg) { print(Log.VERBOSE, tag, msg, null); }
        public void w(String tag, String msg) { print(Log.WARN, tag, msg, null); }

        public void logd(String msg) { log(Log.DEBUG, msg, null); }
        public void loge(String msg) { log(Log.ERROR, msg, null); }
        public void loge(String msg, Throwable t) { log(Log.ERROR, msg, t); }
        public void logi(String msg, Throwable t) { log(Log.INFO, msg, t); }

        /**
         * Synchronized so callers share one writer and whole lines do not interleave.
         */
        private synchronized void log(int priority, String msg, Throwable t) {
            print(priority, null, msg, t);
            if (!BuildConfig.IS_LOG) {
                return;
            }
            try {
                if (writer == null) {
                    File dir = new File(Utils.getSDCardRootPath(), BuildConfig.LOG_ROOT_DIR_NAME + File.separator + BuildConfig.LOG_OUTPUT_PATH);
                    // If the directory cannot be made, the line is dropped and writer stays null,
                    // so the next call tries again.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        return;
                    }
                    // Appends, so lines from earlier runs stay in the file.
                    writer = new FileWriter(new File(dir, name + ".log"), true);
                }
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                writer.write(time + ' ' + msg + (t == null ? "" : '\n' + Log.getStackTraceString(t)) + '\n');
                // Flushed per line so the file holds every line even if release() is never called.
                writer.flush();
            } catch (IOException e) {
                // A failed write keeps the writer, so later calls reuse it.
                Log.e(DEFAULT_TAG, "log file", e);
            }
        }

        /** Closes the log file; a later logd/loge/logi opens it again. */
        public synchronized void release() {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
                // Cleared even when close fails, so the next file write reopens the file.
                writer = null;
            }
        }
    }
}
