// Stand-in for OneSignal (com.onesignal): a received push, read from its FCM payload: "alert" is
// the body, "title" the title, and the "custom" JSON holds the notification id ("i"), the
// additional data ("a") and the launch URL ("u").
package com.onesignal;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotification {

    private final String notificationId;
    private final String title;
    private final String body;
    private final JSONObject additionalData;
    private final String launchURL;
    private final String rawPayload;
    private final int androidNotificationId;

    OSNotification(Bundle payload) {
        JSONObject raw = new JSONObject();
        for (String key : payload.keySet()) {
            try {
                raw.put(key, JSONObject.wrap(payload.get(key)));
            } catch (JSONException ignored) {
                // a key with no JSON form is left out of the raw payload
            }
        }
        rawPayload = raw.toString();
        title = payload.getString("title");
        body = payload.getString("alert");
        JSONObject custom = null;
        try {
            String customJson = payload.getString("custom");
            custom = customJson == null ? null : new JSONObject(customJson);
        } catch (JSONException ignored) {
            // no usable custom section: no id, data or URL
        }
        notificationId = custom == null ? null : custom.optString("i", null);
        additionalData = custom == null ? null : custom.optJSONObject("a");
        launchURL = custom == null ? null : custom.optString("u", null);
        androidNotificationId = notificationId != null ? notificationId.hashCode() : rawPayload.hashCode();
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /** The key/value data sent with the push, or null when there is none. */
    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public String getLaunchURL() {
        return launchURL;
    }

    public String getRawPayload() {
        return rawPayload;
    }

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }
}
