// Stand-in server for the app's cloud services: the in-app notification centre (list, unread count, mark read, delete).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
        v.add("data", data == null ? Json.obj("macroTopics", Json.arr(List.of(Json.str(n, "macroTopic", ""))),
                "microTopics", Json.arr(List.of(Json.str(n, "microTopic", "")))) : data.deepCopy());
        return v;
    }
}
