/*
 * Builds a notification channel on Android 8.0 and later and gives it one fixed style: the
 * description, a blue light and a short vibration. The channel is only returned, so the caller
 * must register it with NotificationManager.
 */
package com.cyvivio.common

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.graphics.Color
import android.os.Build

import androidx.annotation.RequiresApi

/**
 * 类的介绍：只用于创建Notification,不包含其他功能
 */
object NotificationUtils {

    /**
     * 在Android 8.0以上的版本创建通知Channel
     * @param channelId String
     * @param description String
     * @param importance Int
     * @return NotificationChannel
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(channelId: String, description: String, importance: Int): NotificationChannel {
        val channel = NotificationChannel(channelId, description, importance)
        setNotificationChannelStyle(channel, description)
        return channel

    }


    /**
     * 设置通知的样式,闪灯,震动
     * @param channel NotificationChannel?
     * @param description String
     */
    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(Build.VERSION_CODES.O)
    fun setNotificationChannelStyle(channel: NotificationChannel?, description: String) {
        // A null channel is ignored, so callers need no null check.
        channel ?: return
        var myChannel = channel
        myChannel.description = description
        myChannel.enableLights(true)
        myChannel.lightColor = Color.BLUE
        myChannel.enableVibration(true)
        // Under Android's pattern format this waits 50 ms, then vibrates for 50 ms.
        myChannel.vibrationPattern = longArrayOf(50, 50)
    }
}
