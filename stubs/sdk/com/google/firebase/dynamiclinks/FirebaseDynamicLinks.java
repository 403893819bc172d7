// Stand-in for Firebase Dynamic Links (not served here): the intent's data is resolved to the deep
// link that it carries in its "link" parameter; a link without one is the deep link itself.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {
    public static FirebaseDynamicLinks getInstance() {
        return new FirebaseDynamicLinks();
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String deepLink = data == null ? null : data.getQueryParameter("link");
        return Task.forResult(new PendingDynamicLinkData(deepLink == null ? data : Uri.parse(deepLink)));
    }
}
