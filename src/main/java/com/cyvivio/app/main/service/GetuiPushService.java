/*
 * Runs the Getui push service and makes it a foreground service 5 seconds after it is created.
 * onCreate schedules a one-shot SetForegroundTask on a Timer, and that task calls startForeground
 * with an ongoing low-importance notification, on Android O and later only. mTimer and mTask are
 * the shared state. startSetForegroundTask cancels any earlier timer first, so at most one task is
 * pending. onDestroy removes the foreground notification and cancels the timer.
 */
package com.cyvivio.app.main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cyvivio.R;
import com.cyvivio.app.main.launcher.LauncherActivity;
import com.cyvivio.common.AppUtil;
import com.igexin.sdk.PushService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 继承个推 PushService，延时切换为前台服务
 */
public class GetuiPushService extends PushService {
    private static final String TAG = "GetuiPushService";
    /**
     * Delay in milliseconds before going foreground.
     */
    private static final int INTERVAL_TIME = 5000;

    private Timer mTimer;
    private SetForegroundTask mTask;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate()");
        startSetForegroundTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy()");
        // true also removes the foreground notification.
        stopForeground(true);
        stopTimer();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e(TAG, "onLowMemory()");
    }

    private void startSetForegroundTask() {
        stopTimer();
        mTimer = new Timer();
        mTask = new SetForegroundTask();
        // A single run after the delay, not repeated.
        mTimer.schedule(mTask, INTERVAL_TIME);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // Cancelling the task as well keeps a task that is already queued from running.
            mTask.cancel();
            mTimer = null;
        }
    }

    /**
     * 系统通知
     *
     * @return Notification
     */
    private Notification getNotification() {
        NotificationCompat.Builder builder;
        // A fixed channel suffix, so every start reuses the same channel.
        String channelId = getPackageName() + ".keepAlive";
        if (Build.VERSION.SDK_INT >= 26) {
            // Low importance keeps this ongoing notification silent.
            NotificationChannel channel = new NotificationChannel(channelId, "常驻通知", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("PackageName");
            channel.setVibrationPattern(new long[]{0L});
            channel.enableVibration(false);
            NotificationManager manager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(this, channelId);
        } else {
            try {
                builder = new NotificationCompat.Builder(this, channelId)
                        .setVibrate(new long[]{50L, 50L});
            }catch (Exception e){
                e.printStackTrace();
                builder = new NotificationCompat.Builder(this, channelId);
            }
        }

        Intent intent = new Intent(this, LauncherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int appNameResId = AppUtil.getAppNameResId(this, R.string.app_name);
        // getAppNameResId returning 0 falls back to the default app_name resource.
        int appNameRes = appNameResId != 0 ? appNameResId : R.string.app_name;
        builder.setSmallIcon(R.mipmap.ic_launcher_round)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getString(appNameRes))
                .setContentText(getString(R.string.foreground_service_running))
                .setTicker("")
                .setChannelId(channelId)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(false);
        Notification notification = builder.build();
        notification.iconLevel = 2;
        notification.priority = Notification.PRIORITY_MAX;
        // Replaces the builder's flags with only FLAG_ONGOING_EVENT, so the user cannot swipe the
        // notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    class SetForegroundTask extends TimerTask {

        @Override
        public void run() {
            // Below Android O the task does nothing, so the service never enters the foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.e(TAG, "<<<==startForeground==>>>");
                // This runs on the Timer's thread and uses the fixed notification id 1.
                startForeground(1, getNotification());
            }
        }
    }
}
