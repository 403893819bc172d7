// Stand-in for the OneSignal 3.x SDK (not served here): it keeps the handlers that init()
// registers and hands them the notifications that the push service delivers.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static Builder sBuilder;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Called by the push service when a notification arrives. */
    public static void handleNotificationReceived(OSNotification notification) {
        if (sBuilder != null && sBuilder.mReceivedHandler != null) {
            sBuilder.mReceivedHandler.notificationReceived(notification);
        }
    }

    /** Called by the push service when the user opens a notification. */
    public static void handleNotificationOpened(OSNotification notification) {
        handleNotificationReceived(notification);
        if (sBuilder != null && sBuilder.mOpenedHandler != null) {
            OSNotificationOpenResult result = new OSNotificationOpenResult();
            result.notification = notification;
            sBuilder.mOpenedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        NotificationOpenedHandler mOpenedHandler;
        NotificationReceivedHandler mReceivedHandler;

        // Display and subscription options have no effect here: nothing is shown or subscribed.
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mOpenedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            mReceivedHandler = handler;
            return this;
        }

        public Builder filterOtherGCMReceivers(boolean filter) {
            return this;
        }

        public void init() {
            sBuilder = this;
        }
    }
}
