/*
 * Process-wide uncaught-exception handler. init registers the single INSTANCE as the default
 * handler. On a crash it formats the message and stack trace and sends that text to the app's
 * statistics channel, to Bugly as a caught exception, and to the error log. It then kills the
 * process from a pool thread.
 */
package com.cyvivio.app.base;

import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.common.AppUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    static final CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler() {
    }

    public void init() {
        Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        String crashInfo = "\n--------------Crash start--------------\n" + ex.getMessage() + "\n" +
                getThrowableMessage(ex) + "\n--------------Crash end--------------";
        StatisticsPresenter.statisticsMessage(AppUtil.getApp(), crashInfo);
        CrashReport.postCatchedException(new Throwable(crashInfo));
        LogUtils.ERROR.loge(crashInfo);
        // The kill runs on a pool thread after a 2-second sleep, which gives the reports above
        // time to go out. An interrupted sleep is printed and the kill still proceeds.
        ThreadUtils.getService().execute(() -> {
            try {
                Thread.sleep(2 * 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        });
    }

    private static String getThrowableMessage(Throwable t) {
        if (t == null) {
            return "";
        }
        // The main path prints the full trace, causes included, into a string. The catch builds it
        // by hand from toString() and the frames alone.
        try {
            StringWriter mStringWriter = new StringWriter();
            PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
            t.printStackTrace(mPrintWriter);
            return mStringWriter.toString();
        } catch (Exception e) {
            StackTraceElement[] arr = t.getStackTrace();
            // Frames are joined with CRLF and no trailing separator. For example, three frames
            // give toString, CRLF, f0, CRLF, f1, CRLF, f2.
            final int SIZE = arr.length;
            StringBuilder traceInfo = new StringBuilder(t.toString());
            traceInfo.append("\r\n");
            for (int i = 0; i < SIZE; i++) {
                traceInfo.append(arr[i].toString());
                if (i != SIZE - 1) {
                    traceInfo.append("\r\n");
                }
            }
            return traceInfo.toString();
        }
    }
}
