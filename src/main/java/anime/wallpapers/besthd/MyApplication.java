/*
 * Sets up the application. onCreate stores the running instance for static access and starts
 * OneSignal with two nested handlers. The received handler only logs an optional "customkey"
 * value. The opened handler reads an "Id" from the notification's extra data and restarts the app
 * at HomeActivity with it. linkDynamic builds share text from the app name and a link URL, using
 * getInstance for the package name and string resources.
 */
package anime.wallpapers.besthd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import anime.wallpapers.besthd.activities.HomeActivity;
import anime.wallpapers.besthd.models.firebase.UserModel;
import anime.wallpapers.besthd.utils.CommonUtils;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate; read by static helpers such as linkDynamic that have no Context of their
     * own.
     */
    private static MyApplication mInstance;
    private UserModel userModel;

    public static MyApplication getInstance() {
        if (mInstance == null) {
            mInstance = new MyApplication();
        }
        return mInstance;
    }

    public static String linkDynamic(String imageLink, String contentId) {
        Uri link = Uri.parse(imageLink);
        Uri deepLink = link.buildUpon().appendQueryParameter("contentId", contentId).build();
        String minVersion = "1";
        String dynamicLinkDomain = "links.example";
        String dynamicLinks = "https://" + dynamicLinkDomain + "?apn=" + getInstance().getPackageName() + "&amv=" + minVersion + "&link="
                + Uri.encode(deepLink.toString());
        return getInstance().getString(R.string.app_name) + " " + dynamicLinks;
    }

    /**
     * With no model set, each call returns a new empty UserModel that is not stored, so changes
     * made to it are lost unless passed to setUserModel.
     */
    public UserModel getUserModel() {
        return userModel == null ? new UserModel() : userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate and before OneSignal starts, so the handlers and
        // getInstance callers see the running application.
        mInstance = this;
        // Notifications are shown as system notifications even while the app is in front, and the
        // device unsubscribes when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .setNotificationReceivedHandler(new ExampleNotificationReceivedHandler())
                .filterOtherGCMReceivers(false)
                .init();
    }

    /**
     * Only logs. A missing additionalData or a missing "customkey" entry gives no output, because
     * optString falls back to null.
     */
    private class ExampleNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
        @Override
        public void notificationReceived(OSNotification notification) {
            JSONObject data = notification.payload.additionalData;
            if (data != null) {
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }
        }
    }

    /**
     * Acts only when the opened notification carries an "Id" entry; result, notification, payload
     * and data are each null-checked first, and any other notification is only logged.
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            if (result == null) {
                return;
            }
            CommonUtils.showLogDebug("notification" + result);
            if (result.notification != null) {
                if (result.notification.payload != null) {
                    if (result.notification.payload.additionalData != null) {
                        JSONObject data = result.notification.payload.additionalData;
                        if (data.has("Id")) {
                            String id = null;
                            try {
                                id = data.getString("Id");
                                String startId = CommonUtils.getStringData(id);
                                // open home in a fresh task with the pushed id
                                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                // NEW_TASK is needed because startActivity is called from the
                                // application context, not an Activity; CLEAR_TASK removes the
                                // task's existing activities so HomeActivity becomes its root.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putString(HomeActivity.KEY_PUSH_ID_STR, startId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

}
