// Stand-in for the OneSignal push SDK: what NotificationExtenderService.onNotificationProcessing
// gets for a push.
package com.onesignal;

/**
 * A push that arrived and is not displayed yet.
 */
public class OSNotificationReceivedResult {

    public OSNotificationPayload payload;

    OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
