// Stand-in for Firebase Dynamic Links (not served here): the link is the intent's data.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {
    public static FirebaseDynamicLinks getInstance() {
        return new FirebaseDynamicLinks();
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return Task.forResult(new PendingDynamicLinkData(intent == null ? null : intent.getData()));
    }
}
