package com.zm.gameproverb.worker

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zm.gameproverb.R
import java.util.Calendar

/** Schedules the game's daily reminder, which the system shows as a notification at 20:00. */
class SysNotifyWorkerManager(private val context: Context) {

    /** Sets the daily alarm; setting it again replaces the one set before. */
    fun schedule() {
        // 20:00:00 today, or tomorrow if that time has already passed.
        val at = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 20)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DATE, 1)
        }
        // The same request code and intent give the same PendingIntent, so AlarmManager replaces
        // the earlier alarm. FLAG_IMMUTABLE is required from Android 12. The alarm is inexact RTC:
        // delivery may shift, and a sleeping device gets it when it next wakes.
        val intent = PendingIntent.getBroadcast(
            context, 0, Intent(context, SysNotifyReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .setInexactRepeating(AlarmManager.RTC, at.timeInMillis, AlarmManager.INTERVAL_DAY, intent)
    }
}

/** Shows the reminder; a tap on it opens the app. */
class SysNotifyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8 and are needed there before notify. Creating the same
        // channel again each time is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.game_notify_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val open = PendingIntent.getActivity(
            context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE
        )
        // A fixed id means a new reminder replaces one still shown. Auto-cancel removes it when
        // tapped.
        manager.notify(
            NOTIFICATION_ID, NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.game_notify_channel))
                .setContentText(context.getString(R.string.game_notify_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build()
        )
    }

    private companion object {
        const val CHANNEL = "game_reminder"
        const val NOTIFICATION_ID = 1001
    }
}
