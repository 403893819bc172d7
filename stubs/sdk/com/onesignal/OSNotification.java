// Stand-in for OneSignal's OSNotification (OneSignal 3.x is not served here).
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
