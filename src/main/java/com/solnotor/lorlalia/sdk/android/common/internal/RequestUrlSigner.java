package com.solnotor.lorlalia.sdk.android.common.internal;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * URLs, signatures and retry delays of the legacy signed RPC calls.
 * <p>
 * A call's URL is {@code <service address>/<Module>/<Service>/<id>/<Method>}, e.g.
 * {@code .../Training/User/<userId>/DailyActionPlan}; an empty module is left out
 * ({@code .../Application/<appId>/Login}). A club-scoped call adds {@code ?facilityId=<clubId>}.
 * The service address is the one the app puts in {@link BaseHttpClient#serviceAddress}
 * (lorlalia_service_address).
 */
public final class RequestUrlSigner {

    private RequestUrlSigner() {
    }

    /**
     * @param facilityId the club a call is scoped to, or null
     * @param module     e.g. "Core", "Training"; may be empty
     * @param service    e.g. "User", "Facility", "Application"
     * @param id         the user, facility or application the call is made for
     * @param method     the RPC method, e.g. "Login"
     * @param query      more query text ("a=b&c=d"), or null
     */
    public static String buildUrl(String facilityId, String module, String service, String id, String method, String query) {
        StringBuilder url = new StringBuilder();
        String base = BaseHttpClient.serviceAddress;
        if (base != null) {
            url.append(base.endsWith("/") ? base.substring(0, base.length() - 1) : base);
        }
        for (String segment : new String[]{module, service, id, method}) {
            if (segment != null && !segment.isEmpty()) {
                url.append('/').append(encode(segment));
            }
        }
        String sep = "?";
        if (facilityId != null && !facilityId.isEmpty()) {
            url.append(sep).append("facilityId=").append(encode(facilityId));
            sep = "&";
        }
        if (query != null && !query.isEmpty()) {
            url.append(sep).append(query);
        }
        return url.toString();
    }

    /**
     * The X-MWAPPS-OAUTHTOKEN header: Base64 of the HMAC-SHA1 of the request's time stamp,
     * keyed with the app's shared key.
     */
    public static String signHmacSha1(String key, String data) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] digest = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    /**
     * Connect timeout in milliseconds for attempt {@code attempt} (0-based): the configured
     * {@link BaseHttpClient#delays} when set, else the Fibonacci seconds 1, 2, 3, 5, 8, ...
     * (attempt 17, the last that maxRetries allows, takes 4181 s).
     */
    public static int getRetryDelay(int attempt) {
        int[] delays = BaseHttpClient.delays;
        if (delays != null && delays.length > 0) {
            return delays[Math.min(attempt, delays.length - 1)];
        }
        return BaseHttpClient.fibonacci[Math.min(attempt + 2, BaseHttpClient.fibonacci.length - 1)] * 1000;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
