// Stand-in server for the app's cloud services: the in-app notification centre (list, unread count, mark read, delete).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * notifications/NotificationsApi (BaseResponse envelope): GET notifications, GET
 * notifications/unread, POST notifications {notificationIds} marks them read, DELETE notifications
 * {notificationIds} removes them. Only the signed-in member's notifications are seen or touched.
 */
final class NotificationsRest {
    private NotificationsRest() {}

    static void register(Rest rest) {
        rest.on("GET", "notifications", c -> {
            JsonArray r = new JsonArray();
            for (JsonObject n : mine(c)) r.add(view(n));
            return Reply.base(r);
        });
        rest.on("GET", "notifications/unread", c -> {
            int unread = 0;
            String latest = null;
            for (JsonObject n : mine(c)) {
                if (Boolean.TRUE.equals(Json.bool(n, "read"))) continue;
                unread++;
                if (latest == null || Json.str(n, "timestamp").compareTo(latest) > 0) latest = Json.str(n, "timestamp");
            }
            return Reply.base(Json.obj("unreadCount", unread, "mostRecentTimestamp", latest));
        });
        rest.on("POST", "notifications", c -> {
            for (JsonObject n : chosen(c)) n.addProperty("read", true);
            return Reply.base(Json.obj("result", true));
        });
        rest.on("DELETE", "notifications", c -> {
            for (JsonObject n : chosen(c)) c.store.list("notifications").remove(n);
            return Reply.base(Json.obj("result", true));
        });
    }

    /**
     * What the service does when it notifies a member: the notification goes into the member's list
     * (unread, now) and out as a push, answered here as the FCM extras OneSignal delivers: "alert"
     * (the text), "title", "custom" {"i": id, "a": additional data = the message plus its "Topic"}.
     */
    static Map<String, String> push(Store store, String userId, String macroTopic, String microTopic, String title,
                                    String description, JsonObject message) {
        String id = store.newId("n");
        JsonObject n = Json.obj("id", id, "userId", userId, "title", title, "description", description, "macroTopic", macroTopic,
                "microTopic", microTopic, "timestamp", Json.now(), "pictureUrl", "", "read", false);
        n.add("data", Json.obj("notificationAlert", description, "notificationMessage", message.deepCopy(),
                "macroTopics", macroTopic, "microTopics", microTopic));
        store.list("notifications").add(n);
        JsonObject additional = message.deepCopy();
        additional.addProperty("Topic", microTopic);
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("alert", description);
        extras.put("title", title);
        extras.put("custom", Json.obj("i", id, "a", additional).toString());
        return extras;
    }

    static List<JsonObject> mine(Call c) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject n : c.store.all("notifications")) if (c.userId().equals(Json.str(n, "userId"))) r.add(n);
        r.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "timestamp")).reversed());
        return r;
    }

    /** The member's notifications named in {notificationIds}; an id that is not theirs is refused. */
    static List<JsonObject> chosen(Call c) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement id : Json.array(c.json(), "notificationIds")) {
            JsonObject n = c.store.find("notifications", "id", id.getAsString());
            if (n == null || !c.userId().equals(Json.str(n, "userId"))) throw Reply.notFound("Notification " + id.getAsString());
            r.add(n);
        }
        return r;
    }

    static JsonObject view(JsonObject n) {
        JsonObject v = Json.pick(n, "id", "read", "title", "macroTopic", "microTopic", "timestamp", "pictureUrl", "description");
        JsonObject data = Json.object(n, "data");
        // NotificationData (the app's model) reads macroTopics / microTopics as strings
        v.add("data", data == null ? Json.obj("macroTopics", Json.str(n, "macroTopic", ""),
                "microTopics", Json.str(n, "microTopic", "")) : data.deepCopy());
        return v;
    }
}
