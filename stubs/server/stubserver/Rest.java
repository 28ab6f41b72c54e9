// Stand-in server for the app's cloud services: routing of the Retrofit APIs (/v2/enduser/..., app/..., notifications, ...).
package stubserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes a request by HTTP method and path pattern ("app/purchases/{purchaseId}"), matched without
 * regard to case or a leading slash. Routes marked signed-in need the session token as an
 * "Authorization: Bearer" header; a refusal goes out as its status with the error list the app's
 * Retrofit layer parses: [{"field": ..., "errorMessage": ...}].
 */
final class Rest {
    interface Handler {
        Reply handle(Call c);
    }

    private record Route(String method, String[] parts, boolean signedIn, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();

    /** A route that needs a signed-in member. */
    void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, split(pattern), true, h));
    }

    /** A route open to anyone (before sign-in). */
    void open(String method, String pattern, Handler h) {
        routes.add(new Route(method, split(pattern), false, h));
    }

    static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    /** The answer, or null when no route has this method and path. */
    Reply dispatch(Call c, StubServer server) {
        String[] segs = split(c.path);
        for (Route r : routes) {
            if (!r.method.equalsIgnoreCase(c.method) || !matches(r.parts, segs, c)) continue;
            try {
                if (r.signedIn && !server.signIn(c)) throw Reply.notSignedIn();
                return r.handler.handle(c);
            } catch (Reply.Refused e) {
                return refusal(e);
            }
        }
        return null;
    }

    private static boolean matches(String[] parts, String[] segs, Call c) {
        if (parts.length != segs.length) return false;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("{")) continue;
            if (!parts[i].equalsIgnoreCase(segs[i])) return false;
        }
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("{")) c.params.put(parts[i].substring(1, parts[i].length() - 1), decode(segs[i]));
        }
        return true;
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, java.nio.charset.StandardCharsets.UTF_8);
    }

    static Reply refusal(Reply.Refused e) {
        JsonArray errors = new JsonArray();
        errors.add(Json.obj("field", e.field, "type", null, "details", null, "errorMessage", e.getMessage()));
        return new Reply(e.status, errors);
    }
}
