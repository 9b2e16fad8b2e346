/*
 * Sets up and posts a high-importance notification that sends the user back to HomePageActivity
 * when tapped. createHighPriorityChannel must run before sendOpenVipNotification on Android 8+,
 * because the notification is posted to the channel id from Constant. If notification permission
 * is missing on Android 13+, a toast is shown instead of posting.
 */
package com.norrezo.magic.util

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.norrezo.magic.R
import com.norrezo.magic.homepage.HomePageActivity

fun createHighPriorityChannel(context: Context) {
    // Notification channels exist only from API 26, so older versions skip this step and rely on
    // the builder's priority.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        val channel = NotificationChannel(
            Constant.NOTIFICATION_CHANNEL_ID,
            "魔法桌面壁纸通知",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "弹窗通知渠道"
            enableLights(true)
            lightColor = Color.RED
            enableVibration(true)
        }
        // Re-creating an existing channel id updates only its name and description; importance,
        // lights and vibration keep their first values.
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }
}

@SuppressLint("UnspecifiedImmutableFlag")
fun sendOpenVipNotification(context: Context) {
    // 创建跳转到 HomePageActivity 的 Intent
    val intent = Intent(context, HomePageActivity::class.java).apply {
        // NEW_TASK is required because the context may not be an Activity.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // Request code 0 with the same intent returns the same PendingIntent on every call;
    // FLAG_IMMUTABLE keeps it unmodifiable, which Android 12+ requires.
    val pendingIntent = PendingIntent.getActivity(
        context, 0, intent,
        PendingIntent.FLAG_IMMUTABLE
    )

    // 构建通知
    val builder = NotificationCompat.Builder(context, Constant.NOTIFICATION_CHANNEL_ID)
        .setContentTitle("魔法桌面壁纸会员到期")
        .setContentText("点击进入应用，解锁我的组件")
        .setSmallIcon( R.mipmap.ic_logo)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setDefaults(NotificationCompat.DEFAULT_ALL)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)

    // 检查通知权限（Android 13+ 需要动态权限）
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ActivityCompat.checkSelfPermission(
            context,
            android.Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        Toast.makeText(context,"请打开应用通知权限，保证功能的正常使用",Toast.LENGTH_LONG).show()
        // Returns before notify, so no notification is posted without the permission.
        return
    }

    // 显示通知
    with(NotificationManagerCompat.from(context)) {
        // Fixed id 1 means each call replaces the previous notification rather than adding a
        // second one.
        notify(1, builder.build())
    }
}
