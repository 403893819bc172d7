// Stand-in for OneSignal's OSNotificationPayload (OneSignal 3.x is not served here).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
