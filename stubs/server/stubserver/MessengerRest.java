// Stand-in server for the app's cloud services: the messenger REST API (conversations, message pages, unread counts) that app.messenger.MessengerApi calls on messenger_service_address.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * v2/conversations/GetByUserId, GetById, CreateGroupConversation and v2/messages/GetMessages,
 * GetUnreadMessageCount (answers without an envelope, as Retrofit reads them). A conversation keeps
 * its channel, club, member ids and messages; a member only sees the conversations they are in.
 * Users are the club's members or staff (by user id).
 */
final class MessengerRest {
    private MessengerRest() {}

    static void register(Rest rest) {
        rest.on("GET", "v2/conversations/GetByUserId", c -> {
            JsonArray r = new JsonArray();
            for (JsonObject conv : mine(c)) {
                if (c.q("Channel") != null && !c.q("Channel").equals(Json.str(conv, "channel"))) continue;
                if (c.q("FacilityId") != null && !c.q("FacilityId").equals(Json.str(conv, "facilityId"))) continue;
                r.add(view(c, conv));
            }
            return Reply.ok(r);
        });
        rest.on("GET", "v2/conversations/GetById", c -> Reply.ok(view(c, conversation(c, c.q("id")))));
        rest.on("POST", "v2/conversations/CreateGroupConversation", MessengerRest::create);
        rest.on("GET", "v2/messages/GetMessages", MessengerRest::messages);
        rest.on("GET", "v2/messages/GetUnreadMessageCount", c -> {
            JsonArray r = new JsonArray();
            for (JsonObject conv : mine(c)) {
                if (c.q("channel") != null && !c.q("channel").equals(Json.str(conv, "channel"))) continue;
                int unread = unread(c, conv);
                if (unread > 0) r.add(Json.obj("conversationId", Json.str(conv, "id"), "count", unread));
            }
            return Reply.ok(r);
        });
    }

    static List<JsonObject> mine(Call c) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject conv : c.store.all("conversations")) if (users(conv).contains(c.userId())) r.add(conv);
        return r;
    }

    static List<String> users(JsonObject conv) {
        List<String> r = new ArrayList<>();
        for (JsonElement u : Json.array(conv, "users")) r.add(u.getAsString());
        return r;
    }

    /** The member's conversation with this id; one they are not in is not found. */
    static JsonObject conversation(Call c, String id) {
        JsonObject conv = id == null ? null : c.store.find("conversations", "id", id);
        if (conv == null || !users(conv).contains(c.userId())) throw Reply.notFound("Conversation " + id);
        return conv;
    }

    /** Messenger User: a member, or a staff member (with its staffId). */
    static JsonObject user(Call c, String userId) {
        JsonObject staff = c.store.find("staff", "userId", userId);
        JsonObject m = staff != null ? staff : c.store.member(userId);
        if (m == null) return null;
        return Json.obj("id", userId, "staffId", staff == null ? null : Json.str(staff, "staffId"),
                "firstName", Json.str(m, "firstName"), "lastName", Json.str(m, "lastName"),
                "email", Json.str(m, "email"), "pictureUrl", Json.str(m, "pictureUrl"));
    }

    static int unread(Call c, JsonObject conv) {
        int n = 0;
        for (JsonElement e : Json.array(conv, "messages")) {
            JsonObject msg = e.getAsJsonObject();
            boolean read = false;
            for (JsonElement r : Json.array(msg, "readBy")) read |= r.getAsString().equals(c.userId());
            if (!read && !c.userId().equals(Json.str(msg, "authorId"))) n++;
        }
        return n;
    }

    static JsonObject message(Call c, JsonObject msg) {
        return Json.obj("id", Json.str(msg, "id"), "text", Json.str(msg, "text"), "sentOn", Json.str(msg, "sentOn"),
                "author", user(c, Json.str(msg, "authorId")), "readBy", Json.array(msg, "readBy"),
                "attachments", Json.array(msg, "attachments"), "type", Json.str(msg, "type", "Text"));
    }

    static JsonObject view(Call c, JsonObject conv) {
        JsonArray users = new JsonArray();
        for (String u : users(conv)) {
            JsonObject v = user(c, u);
            if (v != null) users.add(v);
        }
        JsonArray msgs = Json.array(conv, "messages");
        return Json.obj("id", Json.str(conv, "id"), "title", Json.str(conv, "title"), "description", null, "pictureUrl", null,
                "author", user(c, Json.str(conv, "authorId")), "users", users,
                "lastMessage", msgs.size() == 0 ? null : message(c, msgs.get(msgs.size() - 1).getAsJsonObject()),
                "type", users.size() > 2 ? "Group" : "OneToOne", "extData", Json.object(conv, "extData"),
                "unreadMessageCount", unread(c, conv), "facilityId", Json.str(conv, "facilityId"));
    }

    /**
     * NewConversation {facilityId, channel, searchKeywords, extData, users}: the caller joins the given users; the id is a GUID, as
     * the hub takes it. When those people already talk on that channel of the club, their conversation is the answer.
     */
    static Reply create(Call c) {
        JsonObject in = c.json();
        if (Json.str(in, "channel") == null || Json.str(in, "channel").isEmpty()) throw Reply.refused("Channel", "A channel is required.");
        if (c.store.facility(Json.str(in, "facilityId")) == null) throw Reply.refused("FacilityId", "No such club.");
        JsonArray users = new JsonArray();
        users.add(c.userId());
        for (JsonElement u : Json.array(in, "users")) {
            if (user(c, u.getAsString()) == null) throw Reply.refused("Users", "No such user: " + u.getAsString());
            if (!u.getAsString().equals(c.userId())) users.add(u.getAsString());
        }
        if (users.size() < 2) throw Reply.refused("Users", "A conversation needs someone to talk to.");
        List<String> ids = users(Json.obj("users", users));
        JsonArray r = new JsonArray();
        for (JsonObject held : c.store.all("conversations")) {
            if (Json.str(in, "channel").equals(Json.str(held, "channel")) && Json.str(in, "facilityId").equals(Json.str(held, "facilityId"))
                    && users(held).size() == ids.size() && users(held).containsAll(ids)) r.add(view(c, held));
        }
        if (r.size() > 0) return Reply.ok(r);
        JsonObject conv = Json.obj("id", java.util.UUID.randomUUID().toString(), "channel", Json.str(in, "channel"), "facilityId", Json.str(in, "facilityId"),
                "title", null, "authorId", c.userId(), "users", users, "extData", Json.object(in, "extData"),
                "searchKeywords", Json.array(in, "searchKeywords"), "messages", new JsonArray());
        c.store.list("conversations").add(conv);
        r.add(view(c, conv));
        return Reply.ok(r);
    }

    /** GetMessages {conversationId, from, to[, afterOn, beforeOn]}: newest first, items from..to-1. */
    static Reply messages(Call c) {
        JsonObject conv = conversation(c, c.q("conversationId"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Json.array(conv, "messages")) {
            JsonObject msg = e.getAsJsonObject();
            String on = Json.str(msg, "sentOn").replace('T', ' ').replace("Z", "");
            if (c.q("afterOn") != null && on.compareTo(c.q("afterOn")) <= 0) continue;
            if (c.q("beforeOn") != null && on.compareTo(c.q("beforeOn")) >= 0) continue;
            all.add(msg);
        }
        all.sort(Comparator.comparing((JsonObject m) -> Json.str(m, "sentOn")).reversed());
        int from = c.q("from") == null ? 0 : Integer.parseInt(c.q("from"));
        int to = c.q("to") == null ? all.size() : Integer.parseInt(c.q("to"));
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(to, all.size()); i++) items.add(message(c, all.get(i)));
        return Reply.ok(Json.obj("from", from, "to", to, "items", items, "totalCount", all.size()));
    }
}
