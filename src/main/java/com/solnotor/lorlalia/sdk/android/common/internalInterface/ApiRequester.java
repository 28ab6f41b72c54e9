package com.solnotor.lorlalia.sdk.android.common.internalInterface;

import app.auth.HttpResponse;

import java.io.IOException;

/**
 * Sends one signed RPC call of the legacy SDK. The service clients build the call's URL with
 * buildUrl (facility, module, service, id, method) and hand it with the JSON body to
 * execute.
 */
public interface ApiRequester {

    HttpResponse execute(String url, String body, Method method, String endpoint) throws IOException;

    HttpResponse executeWithRetries(String endpoint, String body, Method method, String urlEndpoint, int retries)
            throws IOException;

    String buildUrl(String facilityId, String module, String service, String id, String method);
}
