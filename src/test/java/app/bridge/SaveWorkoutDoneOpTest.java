package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.accounts.Account;
import android.app.Application;
import android.os.Bundle;

import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.auth.AccountHelper;
import testsupport.AppTestRunner;

/** Marking a finished workout as done on the server, as the workout engine's MARK_WORKOUT_AS_DONE action runs it. */
@RunWith(AppTestRunner.class)
public class SaveWorkoutDoneOpTest {

    private HttpServer server;
    private String serviceAddress;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Account account = AccountHelper.addAccount(app, "member@example.com");
        AccountHelper.saveAccountName(app, account);
        AccountHelper.setUserId(app, account, "u-1001");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] answer = "{\"data\":{\"idCr\":7,\"partitionDate\":20240315},\"token\":null,\"errors\":[]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        serviceAddress = BaseHttpClient.serviceAddress;
        BaseHttpClient.serviceAddress = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        BaseHttpClient.serviceAddress = serviceAddress;
    }

    @Test
    public void aReplyWithDataAndAnEmptyErrorListIsASuccess() {
        Bundle args = new Bundle();
        args.putString(SaveWorkoutDoneOp.workoutIdKey, "w-1");
        args.putInt(SaveWorkoutDoneOp.movesKey, 3);

        Bundle output = new SaveWorkoutDoneOp().execute(app, args);

        assertFalse(output.containsKey(SaveWorkoutDoneOp.resultErrorsKey));
        assertEquals(7, output.getInt(SaveWorkoutDoneOp.resultIdKey));
        assertEquals(20240315, output.getInt(SaveWorkoutDoneOp.resultPartitionDateKey));
    }
}
