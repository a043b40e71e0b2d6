package com.telnonix.onesignalhandler;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * Handler class to handle one signal notification receive event
 */

public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notification) {

        // Called on each incoming notification; additionalData may be null.
        JSONObject data = notification.payload.additionalData;
    }
}
