// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks): reads the deep link of a
// dynamic link locally. A long link names its deep link in its "link" query parameter; that is
// reported. A short link would need the Firebase service to resolve it, which is not here, so it
// (like an intent without a link, and the deferred install link) gives no pending link (null).
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks() {
            };
        }
        return instance;
    }

    /** The link the intent was opened with, or null data when it carries none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return getDynamicLink(intent == null ? null : intent.getData());
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLinkUri) {
        return Tasks.forResult(read(dynamicLinkUri));
    }

    private static PendingDynamicLinkData read(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        String deepLink = uri.getQueryParameter("link");
        if (deepLink == null || deepLink.isEmpty()) {
            return null;
        }
        return new PendingDynamicLinkData(Uri.parse(deepLink), System.currentTimeMillis());
    }
}
