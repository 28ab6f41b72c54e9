// Stand-in server for the app's cloud services: one incoming request as the handlers see it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request: method, path, query, headers, parsed JSON body, path parameters and the caller. */
final class Call {
    final String method;
    final String path;
    final Map<String, String> query;
    final Map<String, List<String>> headers;
    final String rawBody;
    final Store store;
    final Map<String, String> params = new HashMap<>();
    /** The signed-in member, set by the frame when the request carries a valid session token. */
    JsonObject member;
    String token;
    /** A session token to hand back in the legacy envelope (set by sign-in and sign-up). */
    String replyToken;
    private JsonElement body;

    Call(String method, String path, Map<String, String> query, Map<String, List<String>> headers, String rawBody, Store store) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.rawBody = rawBody;
        this.store = store;
    }

    String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return null;
    }

    JsonElement body() {
        if (body == null) body = Json.parse(rawBody);
        return body;
    }

    /** The body as an object (an empty one when the body is not an object). */
    JsonObject json() {
        JsonElement b = body();
        return b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
    }

    /** A query parameter, matched without regard to case (the APIs mix "FacilityId" and "facilityId"). */
    String q(String name) {
        for (Map.Entry<String, String> e : query.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return null;
    }

    String param(String name) {
        return params.get(name);
    }

    String userId() {
        return member == null ? null : Json.str(member, "userId");
    }

    /** The signed-in member's measurement system; as the app reads it, one with none is on US units. */
    String measurementSystem() {
        return Json.str(member, "measurementSystem", "UsStandard");
    }

    boolean usUnits() {
        return "UsStandard".equals(measurementSystem());
    }

    /** The session token: the body's "token" field (legacy RPC) or the Authorization bearer. */
    String bearer() {
        String t = null;
        JsonElement b = body();
        if (b != null && b.isJsonObject()) t = Json.str(b.getAsJsonObject(), "token");
        if (t == null || t.isBlank()) {
            String auth = header("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) t = auth.substring(7).trim();
        }
        return t == null || t.isBlank() ? null : t;
    }
}
