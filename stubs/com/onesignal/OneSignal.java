// Stand-in for the OneSignal push SDK (no registry here serves the version the app calls):
// keeps the app's opened and received handlers and hands notifications to them.
package com.onesignal;

import android.content.Context;

/**
 * Entry point of the push stand-in: the app registers its handlers through startInit(..).
 */
public class OneSignal {

    /**
     * Called when the user opens a notification this app displayed.
     */
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /**
     * Called when a notification has been displayed.
     */
    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    private static NotificationOpenedHandler sOpenedHandler;
    private static NotificationReceivedHandler sReceivedHandler;

    /**
     * Starts the set-up; the handlers take effect when init() is called on the builder.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Gives a displayed notification to the received handler, if one is set.
     */
    static void notifyReceived(OSNotification notification) {
        if (sReceivedHandler != null) {
            sReceivedHandler.notificationReceived(notification);
        }
    }

    /**
     * Gives an opened notification to the opened handler, if one is set.
     */
    static void notifyOpened(OSNotificationOpenResult result) {
        if (sOpenedHandler != null) {
            sOpenedHandler.notificationOpened(result);
        }
    }

    /**
     * Collects the handlers; init() makes them the ones in use, replacing earlier ones.
     */
    public static class Builder {

        private NotificationOpenedHandler mOpenedHandler;
        private NotificationReceivedHandler mReceivedHandler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mOpenedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            mReceivedHandler = handler;
            return this;
        }

        public void init() {
            sOpenedHandler = mOpenedHandler;
            sReceivedHandler = mReceivedHandler;
        }
    }
}
