package com.telnonix.onesignalhandler;

import android.support.v4.app.NotificationCompat;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.telnonix.photoeditor.Constants;
import com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs.R;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Class to configure notification service
 */

public class NotificationExtender extends NotificationExtenderService {

    // Shows the notification with the app icon only when the linked app is not installed
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        // Stays false when there is no or empty additional data, so the notification gets the
        // launcher icon.
        boolean appInstalledStatus = false;

        JSONObject dataJson = receivedResult.payload.additionalData;
        if (dataJson != null && dataJson.length() > 0) {

            // The link is taken from the last key of the payload
            Iterator<String> iter = dataJson.keys();
            String key;
            do {
                key = iter.next().toString();
            } while (iter.hasNext());

            // The value is treated as a package name for the installed-app check.
            String link = dataJson.optString(key);

            if (link != null)
                appInstalledStatus = Constants.appInstalledOrNot(NotificationExtender.this, link);
        }

        // Returns true only when the payload's last value names an installed package.
        if (!appInstalledStatus) {
            OverrideSettings overrideSettings = new OverrideSettings();
            overrideSettings.extender = new NotificationCompat.Extender() {
                @Override
                public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                    // Only the small icon is replaced; every other builder setting is kept.
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    return builder;
                }
            };
            displayNotification(overrideSettings);
        }
        return appInstalledStatus;
    }
}
