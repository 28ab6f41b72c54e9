package app.auth;

import java.util.List;
import java.util.Map;

/**
 * Immutable pair of response headers and body. Each header name maps to all of its values.
 */
public class HttpResponse {

    public final Map<String,List<String>> headers;
    public final String body;
    /** The same response text as body; the service clients read it under this name. */
    public final String token;

    public HttpResponse(Map<String,List<String>>headers, String body) {
        this.headers = headers;
        this.body = body;
        this.token = body;
    }

}
