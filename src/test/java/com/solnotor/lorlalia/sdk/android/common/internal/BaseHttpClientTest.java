package com.solnotor.lorlalia.sdk.android.common.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth.HttpResponse;

/** A signed RPC call as the service clients make it, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpClientTest {
    private HttpServer server;
    private final Map<String, String> seen = new HashMap<>();
    private int status = 200;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("uri", exchange.getRequestURI().toString());
            seen.put("method", exchange.getRequestMethod());
            for (String h : new String[]{"Authorization", "X-MWAPPS-APPID", "X-MWAPPS-CLIENT", "X-MWAPPS-OAUTHTOKEN"}) {
                seen.put(h, exchange.getRequestHeaders().getFirst(h));
            }
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            seen.put("body", body.toString(StandardCharsets.UTF_8));
            byte[] answer = "{\"token\":\"t1\",\"result\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        BaseHttpClient.serviceAddress = "http://127.0.0.1:" + server.getAddress().getPort();
        BaseHttpClient.appId = "app-1";
        BaseHttpClient.clientId = "client-1";
        BaseHttpClient.sha1Key = "secret";
    }

    @After
    public void tearDown() {
        server.stop(0);
        BaseHttpClient.serviceAddress = null;
        BaseHttpClient.appId = null;
        BaseHttpClient.clientId = null;
        BaseHttpClient.sha1Key = null;
    }

    @Test
    public void postsSignedCallToModuleServiceMethodUrl() throws Exception {
        BaseHttpClient client = new BaseHttpClient();
        String url = client.buildUrl("club-7", "Training", "User", "user-3", "DailyActionPlan");

        HttpResponse response = client.execute(url, "{\"token\":\"t0\",\"day\":20240315}", Method.POST, "");

        assertEquals("/Training/User/user-3/DailyActionPlan?facilityId=club-7", seen.get("uri"));
        assertEquals("POST", seen.get("method"));
        assertEquals("{\"token\":\"t0\",\"day\":20240315}", seen.get("body"));
        assertEquals("Bearer t0", seen.get("Authorization"));
        assertEquals("app-1", seen.get("X-MWAPPS-APPID"));
        assertEquals("client-1", seen.get("X-MWAPPS-CLIENT"));
        assertNotNull(seen.get("X-MWAPPS-OAUTHTOKEN"));
        assertFalse(seen.get("X-MWAPPS-OAUTHTOKEN").isEmpty());
        assertEquals("{\"token\":\"t1\",\"result\":true}", response.token);
    }

    @Test
    public void refusedCallRaisesItsStatus() throws Exception {
        status = 401;
        BaseHttpClient client = new BaseHttpClient();
        try {
            client.execute(client.buildUrl(null, "", "Application", "app-1", "Login"), "{}", Method.POST, "");
            fail("expected StatusCodeException");
        } catch (StatusCodeException e) {
            assertEquals(401, e.getStatusCode());
            assertEquals("/Application/app-1/Login", seen.get("uri"));
        }
    }
}
