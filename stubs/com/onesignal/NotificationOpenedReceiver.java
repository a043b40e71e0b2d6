// Stand-in for the OneSignal push SDK: receives the content intent of a displayed notification.
package com.onesignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs when the user taps a notification shown by NotificationExtenderService and gives it to
 * the app's opened handler.
 */
public class NotificationOpenedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        OSNotification notification = new OSNotification(OSNotificationPayload.fromIntent(intent));
        OneSignal.notifyOpened(new OSNotificationOpenResult(notification));
    }
}
