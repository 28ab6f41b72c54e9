// Stand-in server for the app's cloud services (all of them, on one loopback port): start/stop, HTTP frame, test hooks.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The replacement for the app's cloud services: one HTTP server on 127.0.0.1 (port 18765 unless
 * told otherwise) that every address string of the app points at ("http://localhost:18765/"). It
 * routes by path alone: first the Retrofit APIs ({@link Rest}), then the legacy signed RPC
 * ({@link Rpc}). Data lives in memory ({@link Store}), seeded from stubs/server/seed.json.
 *
 * <pre>
 *   StubServer.start();            // or start(port); returns the running server if already up
 *   StubServer.get().reset();      // back to the seed (sessions dropped)
 *   StubServer.stop();
 * </pre>
 * Run standalone: {@code java stubserver.StubServer [port]}.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 18765;
    private static StubServer running;

    private final HttpServer http;
    /** Also on ::1 when the machine has it, for a "localhost" that resolves to IPv6 first. */
    private HttpServer http6;
    private final Rest rest = new Rest();
    private final Rpc rpc = new Rpc();
    private final MessengerHub hub = new MessengerHub(this);
    private final Object lock = new Object();
    private Store store;
    /** When set, legacy RPC calls must carry a valid X-MWAPPS-OAUTHTOKEN signature made with it. */
    volatile String signingKey;

    private StubServer(int port) throws IOException {
        store = Store.load();
        ApplicationRpc.register(rpc);
        CoreRpc.register(rpc);
        FacilityRpc.register(rpc);
        FeedbackRpc.register(rpc);
        TrainingRpc.register(rpc);
        ResultsRpc.register(rpc);
        ChallengesRpc.register(rpc);
        BiometricsRpc.register(rpc);
        ExerciseRpc.register(rpc);
        AspirationsRpc.register(rpc);
        RecordsRpc.register(rpc);
        ActionPlanRpc.register(rpc);
        EndUserRest.register(rest);
        Classes.register(rest, rpc);
        PayRest.register(rest);
        NotificationsRest.register(rest);
        MessengerRest.register(rest);
        EquipmentAvailability.register(rest, rpc);
        SurveyRpc.register(rpc);
        ContentsRpc.register(rpc);
        RaceRest.register(rest);
        TotalsRpc.register(rpc);
        TrendsRpc.register(rpc);
        HrSessionRpc.register(rpc);
        WorkoutRpc.register(rpc);
        WorkoutResultsRpc.register(rpc);
        DeviceRpc.register(rpc);
        http = listen(InetAddress.getByName("127.0.0.1"), port);
        try {
            http6 = listen(InetAddress.getByName("::1"), port());
        } catch (IOException noIpv6) {
            http6 = null;
        }
    }

    private HttpServer listen(InetAddress address, int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(address, port), 0);
        s.createContext("/", this::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        return s;
    }

    /** Starts the server on the default port, or returns the one already running. */
    public static StubServer start() {
        return start(Integer.getInteger("stubserver.port", DEFAULT_PORT));
    }

    public static synchronized StubServer start(int port) {
        if (running != null) return running;
        try {
            running = new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            if (running.http6 != null) running.http6.stop(0);
            running = null;
        }
    }

    /** The running server, or null. */
    public static synchronized StubServer get() {
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://localhost:<port>/", the value of every service address string. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    /** Back to the seed: every change and session is dropped. */
    public void reset() {
        synchronized (lock) {
            store = Store.load();
            signingKey = null;
        }
    }

    // ---- test-only hooks ------------------------------------------------------------------------

    /** Makes legacy RPC calls require X-MWAPPS-OAUTHTOKEN = HMAC-SHA1(key, request time). */
    public void requireSignature(String sha1Key) {
        signingKey = sha1Key;
    }

    /** Marks a checkout payment (by payment id) as paid: the only way a payment gets paid here. */
    public boolean markPaymentPaid(String paymentId) {
        return markPaymentPaid(paymentId, null, null);
    }

    /** Marks a checkout payment paid with the card the payment page took (its brand and last 4 digits). */
    public boolean markPaymentPaid(String paymentId, String cardBrand, String cardLast4) {
        synchronized (lock) {
            return PayRest.markPaid(store, paymentId, Json.obj("brand", cardBrand, "last4", cardLast4));
        }
    }

    /**
     * The club takes the shop licence (in-app sales, with the new shop): its profile then says so
     * (hasShopLicenseModule, hasShopVNext), as a club's administrator would set it up.
     */
    public boolean licenseShop(String facilityId) {
        synchronized (lock) {
            JsonObject f = store.facility(facilityId);
            if (f == null) return false;
            f.addProperty("hasShopLicenseModule", true);
            f.addProperty("hasShopVNext", true);
            return true;
        }
    }

    /**
     * The club puts a member in penalty (e.g. for classes booked and missed): until then the member's
     * classes there answer bookingUserStatus InPenalty.
     */
    public boolean penalize(String userId, String facilityId) {
        synchronized (lock) {
            JsonObject member = store.member(userId);
            JsonObject m = member == null ? null : store.membership(member, facilityId);
            if (m == null) return false;
            m.addProperty("inPenalty", true);
            return true;
        }
    }

    /**
     * The club's administrator lays out its home screen: the tiles (a JSON array of TileCollection
     * tiles {type, isVisible, title, description, action, ...}, in order) and the promotional pictures.
     */
    public boolean configureHome(String facilityId, String tilesJson, String... pictures) {
        synchronized (lock) {
            JsonObject f = store.facility(facilityId);
            if (f == null) return false;
            f.add("tiles", Json.parse(tilesJson).getAsJsonArray());
            f.add("promotionalPictures", Json.arr(java.util.Arrays.asList(pictures)));
            return true;
        }
    }

    /** The member follows the confirmation link of the e-mail sent at sign-up: the account is confirmed from then on. */
    public boolean confirmAccount(String email) {
        synchronized (lock) {
            JsonObject m = store.memberByEmail(email);
            if (m == null) return false;
            m.addProperty("accountConfirmed", true);
            return true;
        }
    }

    /** The one-time code the last password-reset request for this e-mail produced (the "e-mail" sent). */
    public String lastResetCode(String email) {
        synchronized (lock) {
            JsonObject m = store.memberByEmail(email);
            if (m == null) return null;
            String code = null;
            for (Map.Entry<String, String> e : store.resetCodes.entrySet()) if (e.getValue().equals(Json.str(m, "userId"))) code = e.getKey();
            return code;
        }
    }

    /**
     * The service notifies a member (a personal record, a class change, ...): the notification joins
     * the member's list and the push goes out; answers the push as FCM extras (see NotificationsRest.push).
     */
    public Map<String, String> notifyMember(String userId, String macroTopic, String microTopic, String title,
                                            String description, String messageJson) {
        synchronized (lock) {
            return NotificationsRest.push(store, userId, macroTopic, microTopic, title, description,
                    Json.parse(messageJson).getAsJsonObject());
        }
    }

    /** A message a member (e.g. a coach, by user id) writes in a conversation over the real-time hub. */
    public void hubMessage(String authorId, String conversationId, String text) {
        hub.post(authorId, conversationId, text);
    }

    /** A copy of what the server holds in one collection ("members", "classes", "purchases", ...). */
    public String dump(String collection) {
        synchronized (lock) {
            return Json.GSON.toJson(store.root.get(collection));
        }
    }

    // ---- frame ----------------------------------------------------------------------------------

    /** Sets call.member from the session token; false when there is no valid session. */
    boolean signIn(Call c) {
        String token = c.bearer();
        String userId = token == null ? null : c.store.sessions.get(token);
        JsonObject m = userId == null ? null : c.store.member(userId);
        if (m == null) return false;
        c.member = m;
        c.token = token;
        return true;
    }

    /** Runs f on the server's data under its lock (for handlers outside the request frame). */
    <T> T inStore(java.util.function.Function<Store, T> f) {
        synchronized (lock) {
            return f.apply(store);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        if (MessengerHub.isUpgrade(ex)) {
            hub.serve(ex);
            return;
        }
        if (ex.getRequestURI().getRawPath().startsWith("/media/")) {
            media(ex);
            return;
        }
        Reply reply;
        try {
            byte[] raw = readAll(ex.getRequestBody());
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                raw = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)));
            }
            String body = new String(raw, StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getRawPath();
            synchronized (lock) {
                Call c = new Call(ex.getRequestMethod(), URLDecoder.decode(path, StandardCharsets.UTF_8),
                        query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body, store);
                reply = rest.dispatch(c, this);
                if (reply == null) reply = rpc.dispatch(c, this);
                if (reply == null) reply = Rest.refusal(new Reply.Refused(404, "NotFound", "no endpoint " + c.method + " " + path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Rest.refusal(new Reply.Refused(500, "Server", String.valueOf(e)));
        }
        byte[] out = Json.GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (reply.gzip && accept != null && accept.toLowerCase().contains("gzip")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
                gz.write(out);
            }
            out = bos.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * GET /media/{name}: a picture the store names (a club's logo, a prize, a chat attachment, ...) as a plain placeholder,
     * a 64 x 64 PNG of one colour worked out from its name; a name the store holds no picture under answers 404.
     */
    private void media(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        boolean held;
        synchronized (lock) {
            held = Json.GSON.toJson(store.root).contains(path + "\"");
        }
        if (!held || !path.toLowerCase(java.util.Locale.ROOT).matches(".*\\.(png|jpe?g)")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", DEFAULT_PORT));
        System.out.println("stub server listening on " + s.baseUrl() + " (seed " + Store.seedPath() + ")");
        Thread.currentThread().join();
    }
}
