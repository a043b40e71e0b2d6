/*
 * Posts one notification each time its broadcast arrives. On Android O and later it first
 * registers the channel named by Constants.trackerLabel, then builds a PendingIntent to
 * AlarmNotification and posts the notification. Constants.Local_Notif_Id serves as both the
 * PendingIntent request code and the notification id, so a later broadcast replaces the shown
 * notification instead of adding a second one.
 */
package com.telnonix.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.telnonix.photoeditor.AlarmNotification;
import com.telnonix.photoeditor.Constants;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

/**
 * Receives the daily alarm that Constants sets and posts the daily notification, whose tap opens
 * AlarmNotification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The channel is identified by this string, so changing it leaves the old channel and creates
     * another in the system settings.
     */
    private static final String DAILY_CHANNEL_ID = "daily_notification_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Oreo on; a notification without one is dropped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every broadcast; creating a channel that already exists does not reset the
            // user's settings for it.
            notificationManager.createNotificationChannel(new NotificationChannel(DAILY_CHANNEL_ID,
                    Constants.trackerLabel, NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent notificationIntent = new Intent(context, AlarmNotification.class);
        // Needed because the activity is started from a receiver, outside any activity's task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, Constants.Local_Notif_Id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DAILY_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(Constants.NotifMessage)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        notificationManager.notify(Constants.Local_Notif_Id, builder.build());
    }
}
