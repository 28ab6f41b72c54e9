// Stand-in for the OneSignal SDK's OneSignal (not served here). Only the members the app calls so
// far: the external user id and data tags, which the real SDK sends to the push service; here
// they are kept in this process.
package com.onesignal;

import java.util.HashMap;
import java.util.Map;

public final class OneSignal {
    private static final Map<String, String> tags = new HashMap<>();
    private static String externalUserId;

    private OneSignal() {
    }

    public static synchronized void setExternalUserId(String id) {
        externalUserId = id;
    }

    public static synchronized void sendTag(String key, String value) {
        tags.put(key, value);
    }
}
