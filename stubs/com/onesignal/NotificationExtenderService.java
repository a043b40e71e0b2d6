// Stand-in for the OneSignal push SDK: the service a push service hands each push to, as an Intent.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Gets a push as an Intent, lets the subclass decide in onNotificationProcessing and shows the
 * notification through displayNotification, or by itself when the subclass returned false without
 * showing it.
 */
public abstract class NotificationExtenderService extends Service {

    static final String CHANNEL_ID = "push";

    /**
     * Changes the subclass makes to the notification before it is shown.
     */
    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    /**
     * Each displayed notification gets its own id, so one does not replace another.
     */
    private static int sNextId = 1;

    private OSNotificationPayload mPayload;
    private boolean mDisplayed;

    /**
     * Decides how the push is handled; true means it was handled and nothing more is shown.
     */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mPayload = OSNotificationPayload.fromIntent(intent);
            mDisplayed = false;
            boolean handled = onNotificationProcessing(new OSNotificationReceivedResult(mPayload));
            if (!handled && !mDisplayed) {
                displayNotification(null);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Shows the current push as a notification, changed by the settings' extender if any; tapping
     * it sends the payload to NotificationOpenedReceiver. The received handler then gets it.
     */
    protected void displayNotification(OverrideSettings overrideSettings) {
        createChannel();

        Intent openIntent = new Intent(this, NotificationOpenedReceiver.class);
        mPayload.toIntent(openIntent);
        int id = sNextId++;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, id, openIntent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(mPayload.title)
                .setContentText(mPayload.body)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (overrideSettings != null && overrideSettings.extender != null) {
            builder = overrideSettings.extender.extend(builder);
        }
        NotificationManagerCompat.from(this).notify(id, builder.build());
        mDisplayed = true;

        OneSignal.notifyReceived(new OSNotification(mPayload));
    }

    /**
     * Creates the notification channel on platforms that need one.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
