/*
 * Turns an alarm broadcast into a notification titled with the task name from the extras, creating
 * its channel first on Android 8 and later.
 */
package com.garvofen.aquariumnote.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garvofen.aquariumnote.R;

/**
 * Fired by the alarm Reminder.setAlarm schedules: posts a notification with the task's name, under
 * the task id, so each task has at most one.
 */
public class ReminderAlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 0 when the extra is absent; the id is used only as the notification id.
        long id = intent.getLongExtra("remindertask_id", 0);
        String title = intent.getStringExtra("remindertask_title");

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8 and later need a channel to post a notification. Creating it on every alarm
        // does no harm, because an existing channel keeps its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(title);
        builder.setAutoCancel(true);
        // The long id is narrowed to int, matching the request code in Reminder.createAlarmIntent.
        manager.notify((int) id, builder.build());
    }
}
