// Stand-in server for the app's cloud services: an answer (status + JSON) and the refusal a handler throws.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

/** What the server sends back: an HTTP status and a JSON body; gzip only where the legacy client asks. */
final class Reply {
    final int status;
    final JsonElement body;
    boolean gzip;
    /** Where a redirect sends the caller, or null. */
    String location;

    Reply(int status, JsonElement body) {
        this.status = status;
        this.body = body == null ? JsonNull.INSTANCE : body;
    }

    static Reply ok(Object body) {
        return new Reply(200, Json.el(body));
    }

    /** The Retrofit BaseResponse envelope: {"data": ..., "token": null, "errors": null}. */
    static Reply base(Object data) {
        return new Reply(200, Json.obj("data", data, "token", null, "errors", null));
    }

    static Reply empty() {
        return new Reply(200, new com.google.gson.JsonObject());
    }

    /** A refusal: field names what was wrong ("TokenNotValid", "Password", ...), message is for the user. */
    static final class Refused extends RuntimeException {
        final int status;
        final String field;

        Refused(int status, String field, String message) {
            super(message);
            this.status = status;
            this.field = field;
        }

        Refused(String field, String message) {
            this(400, field, message);
        }
    }

    static Refused refused(String field, String message) {
        return new Refused(field, message);
    }

    static Refused notSignedIn() {
        return new Refused(401, "TokenNotValid", "The session is not valid: sign in again.");
    }

    static Refused notFound(String what) {
        return new Refused(404, "NotFound", what + " not found");
    }
}
