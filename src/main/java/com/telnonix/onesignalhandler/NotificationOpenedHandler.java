/*
 * Reacts to a tapped OneSignal push notification by reading its additional data, taking one value
 * as a link and opening PushNotification with it under the extra "LINK". The context passed to the
 * constructor is used to start that activity.
 */
package com.telnonix.onesignalhandler;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.telnonix.photoeditor.PushNotification;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Handler class to handle one signal notification click event
 */

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private Context mContext;

    public NotificationOpenedHandler(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        JSONObject dataJson = result.notification.payload.additionalData;
        // Without additional data nothing happens, so the tap starts no activity from here.
        if (dataJson != null && dataJson.length() > 0) {

            // The link is taken from the last key of the payload
            Iterator<String> iter = dataJson.keys();
            String key;
            do {
                key = iter.next().toString();
            } while (iter.hasNext());

            // optString gives the value's string form even when it is stored as a number or
            // boolean.
            String link = dataJson.optString(key);

            if (link != null) {
                Intent intent = new Intent(mContext, PushNotification.class);
                intent.putExtra("LINK", link);
                // NEW_TASK is required when mContext is not an Activity; REORDER_TO_FRONT reuses a
                // running PushNotification instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(intent);
            }
        }
    }
}
