// Stand-in for the OneSignal push SDK: a displayed notification as given to the app's handlers.
package com.onesignal;

/**
 * A notification and its payload.
 */
public class OSNotification {

    public OSNotificationPayload payload;

    OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
