// Stand-in for OneSignal's OSNotificationOpenResult (OneSignal 3.x is not served here).
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;

    @Override
    public String toString() {
        return "OSNotificationOpenResult{payload=" + (notification == null || notification.payload == null
                ? null : notification.payload.additionalData) + "}";
    }
}
