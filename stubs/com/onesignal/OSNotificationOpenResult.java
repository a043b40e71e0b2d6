// Stand-in for the OneSignal push SDK: what the opened handler gets when a notification is tapped.
package com.onesignal;

/**
 * The notification the user opened.
 */
public class OSNotificationOpenResult {

    public OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
