// Stand-in server for the app's cloud services: the legacy signed-RPC frame (BaseHttpClient, Module/Service/Method URLs).
package stubserver;

import com.google.gson.JsonArray;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Map;

/**
 * The legacy client posts a JSON body to a URL naming Module/Service/Method ("Core/User/MyFacilities",
 * "Application/Login" where the module is empty). The URL may carry more segments (a prefix, the
 * user or application id, before or after the method) and a query: a method is found when its last
 * name is a URL segment (the right-most that matches) and its other names appear, in order, before
 * it; the longest such key wins.
 *
 * Checks, as the real service would: the X-MWAPPS-APPID and X-MWAPPS-CLIENT headers must be there;
 * when a signing key is set (StubServer.requireSignature), X-MWAPPS-OAUTHTOKEN must be the
 * HMAC-SHA1 of the request time ("yyyyMMddhhmmss", hex or Base64) within five minutes; methods
 * of a member need the session token (body "token", else "Authorization: Bearer").
 *
 * The answer is HTTP 200 with the envelope the client's ApiResponse parses:
 * {"data": ..., "token": ...} on success, {"data": null, "errors": [{"field", "errorMessage"}]} on
 * refusal (an unknown session gives field "TokenNotValid"), gzipped when the client accepts gzip.
 */
final class Rpc {
    interface Handler {
        Object handle(Call c);
    }

    private record Method(String[] names, boolean signedIn, Handler handler) {}

    private final Map<String, Method> methods = new HashMap<>();

    /** A method that needs a signed-in member; key "Module/Service/Method". */
    void on(String key, Handler h) {
        methods.put(key.toLowerCase(Locale.ROOT), new Method(Rest.split(key), true, h));
    }

    /** A method open before sign-in. */
    void open(String key, Handler h) {
        methods.put(key.toLowerCase(Locale.ROOT), new Method(Rest.split(key), false, h));
    }

    Reply dispatch(Call c, StubServer server) {
        Method m = find(Rest.split(c.path));
        if (m == null) return null;
        Reply r;
        try {
            if (c.header("X-MWAPPS-APPID") == null || c.header("X-MWAPPS-CLIENT") == null) {
                throw new Reply.Refused(400, "Client", "missing X-MWAPPS-APPID / X-MWAPPS-CLIENT");
            }
            if (server.signingKey != null && !signed(c.header("X-MWAPPS-OAUTHTOKEN"), server.signingKey)) {
                throw new Reply.Refused(401, "Signature", "request signature not valid");
            }
            // Open methods still see the member when a valid token comes along.
            if (!server.signIn(c) && m.signedIn) throw Reply.notSignedIn();
            Object data = m.handler.handle(c);
            r = Reply.ok(Json.obj("data", data, "token", c.replyToken));
        } catch (Reply.Refused e) {
            JsonArray errors = new JsonArray();
            errors.add(Json.obj("field", e.field, "errorMessage", e.getMessage()));
            // The client reads a refusal from the envelope; only a broken request is an HTTP error.
            int status = "Client".equals(e.field) || "Signature".equals(e.field) ? e.status : 200;
            r = new Reply(status, Json.obj("data", null, "errors", errors));
        }
        // BaseHttpClient unzips only the answer to a POST.
        r.gzip = "POST".equalsIgnoreCase(c.method);
        return r;
    }

    /** The method whose last name is the right-most URL segment that matches one (an id may follow it). */
    private Method find(String[] segs) {
        for (int end = segs.length - 1; end >= 0; end--) {
            Method best = null;
            for (Method m : methods.values()) {
                String[] n = m.names;
                if (!n[n.length - 1].equalsIgnoreCase(segs[end])) continue;
                int i = n.length - 2;
                for (int j = end - 1; j >= 0 && i >= 0; j--) if (n[i].equalsIgnoreCase(segs[j])) i--;
                if (i < 0 && (best == null || n.length > best.names.length)) best = m;
            }
            if (best != null) return best;
        }
        return null;
    }

    private static boolean signed(String header, String key) {
        if (header == null) return false;
        long now = System.currentTimeMillis();
        for (long t = now - 300_000; t <= now + 300_000; t += 1000) {
            String date = new SimpleDateFormat("yyyyMMddhhmmss", Locale.UK).format(new Date(t));
            byte[] mac = hmac(key, date);
            if (header.equalsIgnoreCase(HexFormat.of().formatHex(mac)) || header.equals(Base64.getEncoder().encodeToString(mac))) return true;
        }
        return false;
    }

    private static byte[] hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
