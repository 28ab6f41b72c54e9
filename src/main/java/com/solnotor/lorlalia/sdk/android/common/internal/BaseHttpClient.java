/*
 * Sends one JSON HTTP request through an HttpURLConnection wrapped by FirebasePerfUrlConnection
 * and returns the response headers with a compact copy of the JSON object body. Configuration
 * lives in public static fields shared by every instance, while the headers map belongs to each
 * instance; contentType, appId, clientId and sha1Key must be set before a call. execute hands
 * maxRetries to executeWithRetries, whose attempts each open a fresh connection, set fixed,
 * signed, global and instance headers in that order, write the body for POST and read a 200
 * response. Socket timeouts move on to the next attempt; other I/O errors end the call, and a
 * non-200 status raises StatusCodeException.
 */
package com.solnotor.lorlalia.sdk.android.common.internal;

import android.text.TextUtils;
import android.util.Log;

import app.auth.HttpResponse;
import app.auth.KeyValue;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHttpClient implements ApiRequester {
    /**
     * Gates every Log call in this class.
     */
    public static volatile boolean debug = false;
    /**
     * When false, each request asks for the connection to be closed and sets the process-wide
     * http.keepAlive property to false, which affects every HttpURLConnection in the process.
     */
    public static volatile boolean keepAlive = false;
    /**
     * Attempt count used by execute; executeWithRetries rejects any value outside 1 to 18.
     */
    public static volatile int maxRetries = 1;
    public static volatile int[] delays = null;
    /**
     * Sent as x-mwapps-eqtoken only when not null; clientVersion below follows the same rule.
     */
    public static volatile String equipmentToken = null;
    public static volatile String clientVersion = null;
    public static volatile String acceptType = "application/json";
    public static volatile String contentType = "application/json; charset=utf-8";
    /**
     * Sent as Accept-Encoding and compared with the response Content-Encoding to decide whether to
     * unzip the body.
     */
    public static volatile String contentEncoding = "gzip";
    public static volatile String charset = "UTF-8";
    public static volatile String appId = null;
    public static volatile String clientId = null;
    public static volatile String serviceAddress = null;
    public static volatile Hashtable<String, String> customHeaders = null;
    /**
     * Signs the request timestamp for X-MWAPPS-OAUTHTOKEN; null stops the call before any
     * connection opens.
     */
    public static volatile String sha1Key = null;
    public static volatile Locale locale = null;

    /**
     * Added to every request from every instance; it is read while holding the BaseHttpClient
     * class lock.
     */
    public static LinkedList<KeyValue> globalHeaders = null;

    public static int[] fibonacci = new int[20];

    /**
     * Applied after the global headers, so a key present in both ends up with this map's value;
     * null values are skipped.
     */
    protected HashMap<String, String> headers = new HashMap<String, String>();

    // Fills the table with the Fibonacci sequence
    static {
        for (int i = 0; i < fibonacci.length; i++) {
            // Indexes 0 and 1 hold their own index; each later entry adds the two before it, so
            // index 5 is 2 + 3 = 5 and index 19 is 4181.
            fibonacci[i] = i<2 ? i : fibonacci[i-2] + fibonacci[i-1];
        }
    }

    /**
     * The url argument is the address actually connected to; the attempt count is the shared
     * maxRetries.
     */
    @Override
    public HttpResponse execute( String url, String body, Method method, String endpoint ) throws IOException {
        return executeWithRetries(url, body, method, endpoint, maxRetries);
    }

    @Override
    public HttpResponse executeWithRetries( String endpoint, String body, Method method, String urlEndpoint, int retries)
            throws IOException {
        // The range check reads the static maxRetries, while the retries argument alone sets how
        // many passes the loop makes.
        if(maxRetries < 1 || maxRetries > 18)
            throw new IllegalArgumentException("Maximum retries must be between 1 and 18");

        // Taken once before all attempts, so logged durations include earlier timed-out attempts.
        long startTime = System.currentTimeMillis();

        if(debug){ Log.d("BaseClient", "StartTime BetaClient: " + startTime); }

        if (contentType == null) throw new RuntimeException("missing CONTENT_TYPE");
        if (appId == null) throw new RuntimeException("missing X_MWAPPS_APPID");
        if (clientId == null) throw new RuntimeException("missing X_MWAPPS_CLIENT");
        if (sha1Key == null) throw new RuntimeException("missing SHA1_KEY");

        // If retries is zero or less the loop is skipped and the method goes straight to the Retry
        // expired exception.
        for (int i = 0; i < retries; i++) {
            URL urlObj = new URL(endpoint);
            if(debug){ Log.d("BaseClient", "Call Endpoint: " + endpoint);}

            HttpURLConnection conn = null;

            try {

                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());

                // Connect timeout in milliseconds, taken from RequestUrlSigner.getRetryDelay for
                // this attempt index.
                conn.setConnectTimeout(RequestUrlSigner.getRetryDelay(i));

                conn.setRequestMethod(method.toString());

                conn.setDoInput(true);
                if( method == Method.POST ) {
                    conn.setDoOutput(true); /* HttpURLConnection is implicitly POST if output streaming is set. */
                    // Zero asks HttpURLConnection for its default chunk size, so the body is
                    // streamed without a known length.
                    conn.setChunkedStreamingMode(0);
                }

                if (!keepAlive) {
                    System.setProperty("http.keepAlive", "false");
                }

                conn.setRequestProperty("Accept", acceptType);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setRequestProperty("Accept-Encoding", contentEncoding);
                conn.setRequestProperty("X-MWAPPS-APPID", appId);
                conn.setRequestProperty("X-MWAPPS-CLIENT", clientId);

                try{
                    // The body is parsed only to find a token; a body that is not a JSON object is
                    // printed as a stack trace and the request goes on without Authorization.
                    JSONObject jsonObj = new JSONObject(body);
                    String token = jsonObj.optString("token", "");
                    if(!TextUtils.isEmpty(token))
                        conn.setRequestProperty("Authorization", "Bearer " + token );
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A fixed locale keeps the signed timestamp text independent of the device
                // language.
                final String date = new SimpleDateFormat("yyyyMMddhhmmss", Locale.UK).format(new Date());
                // Any failure in this block is logged only in debug mode and the request still
                // goes out, possibly without the signature header.
                try {
                    if (clientVersion != null) {
                        conn.setRequestProperty("X-MWAPPS-CLIENTVERSION", clientVersion);
                    }
                    if (equipmentToken != null) {
                        conn.setRequestProperty("x-mwapps-eqtoken", equipmentToken);
                    }

                    conn.setRequestProperty("X-MWAPPS-OAUTHTOKEN", RequestUrlSigner.signHmacSha1(sha1Key, date));

                } catch (Exception e) {
                    if (debug) Log.e("BaseClient", "IOException", e);
                }


                // Add global headers first
                synchronized (BaseHttpClient.class) {
                    if (globalHeaders != null) {
                        for (KeyValue keyValue : globalHeaders) {
                            conn.setRequestProperty(keyValue.key, keyValue.value);
                        }
                    }
                }
                //now add request-specific headers
                synchronized (BaseHttpClient.class) {
                    // A later setRequestProperty on the same key replaces the earlier value, so
                    // these entries override global or fixed headers such as Accept.
                    for (String key : headers.keySet()) {
                        if(headers.get(key) != null) {
                            conn.setRequestProperty(key, headers.get(key));
                        }
                    }
                }


                // Set after the custom headers, so Connection and Proxy-Connection end as close
                // here whatever a custom header said.
                if (!keepAlive) {
                  conn.setUseCaches(false);
                  conn.setRequestProperty("Connection", "close");
                  conn.setRequestProperty("Proxy-Connection", "close");
                  System.setProperty("http.keepAlive", "false");
                }

                // The connection is opened only after every header is set, because request
                // properties can no longer change once connected.
                if (method == Method.POST) {
                    conn.connect();
                    OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
                    try {
                        writer.write(body);
                    } catch (IOException e) {
                        if(debug){ Log.d("BaseClient", "IOException " + e.getMessage());}
                        throw e;
                    } finally {
                        writer.flush();
                        writer.close();
                    }
                }

                // For GET this call itself sends the request and waits for the status line.
                int responseCode = conn.getResponseCode();
                InputStream inStream;
                // Only exactly 200 counts as success; other 2xx codes such as 201 or 204 raise
                // StatusCodeException as well.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    inStream = conn.getInputStream();
                    // The response is unzipped only when the server reports the same encoding
                    // that was requested.
                    if (contentEncoding.equals(conn.getContentEncoding()))
                        inStream = new GZIPInputStream(inStream);
                } else {
                    if(debug){ Log.d("BaseClient", "Exception status: " + startTime); }
                    throw new StatusCodeException(responseCode);
                }

                InputStreamReader in = new InputStreamReader(inStream, charset);
                String jsonResponse;
                // This local shadows the headers field; from here on headers means the response
                // header map handed to the caller.
                Map<String, List<String>> headers;
                try {
                    // The body must be a JSON object, or getAsJsonObject throws and the error is
                    // rethrown below; re-serializing gives compact text, so { "a" : 1 } becomes
                    // {"a":1}.
                    jsonResponse = JsonParser.parseReader(in).getAsJsonObject().toString();
                    headers = conn.getHeaderFields();
                    if(debug){
                        // The request body is logged only by length, while the response body is
                        // logged in full.
                        if (method == Method.POST)
                            Log.d("BaseClient", "Request body: <" + body.length() + " chars>");
                        Log.d("BaseClient", "Response code: " + responseCode);
                        for (String key : headers.keySet()) {
                            Log.d("BaseClient", key + ":" + conn.getHeaderField(key));
                        }
                        Log.d("BaseClient", "Response body: " + jsonResponse);
                    }
                } catch (Exception e) {
                    if(debug){ Log.d("BaseClient", "UnsupportedEncodingException " + e.getMessage());}
                    throw e;
                } finally {
                    in.close();
                }

                if(debug){ Log.d("BaseClient", "durationCall " + (System.currentTimeMillis() - startTime) + " millisec"); }
                return new HttpResponse(headers, jsonResponse);
            } catch (SocketTimeoutException e) {
                // A timeout is swallowed so the loop goes on to the next attempt; this catch must
                // come before the IOException one because SocketTimeoutException is its subclass.
                if(debug) Log.d("BaseClient", "SocketTimeoutException " + e.getMessage() + " duration = " + (System.currentTimeMillis() - startTime) + " millisec" + " - Switch to Fall Down mode");
            } catch (IOException e) {
                if(debug) Log.d("BaseClient", "IOException " + e.getMessage());
                // Any other I/O error ends the call with no further attempts.
                throw e;
            } finally {
                // Runs after every attempt, including the successful return.
                if (conn != null) conn.disconnect();
            }
        }

        // Reached only when every attempt timed out or none ran; with retries 3 and three timeouts
        // the call ends here.
        throw new IOException("Retry expired");
    }

    @Override
    public String buildUrl(String facilityId, String module, String service, String id, String method) {
        // Passes null as the query of RequestUrlSigner.buildUrl.
        return RequestUrlSigner.buildUrl(facilityId, module, service, id, method, null);
    }

}
