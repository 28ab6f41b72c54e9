// Stand-in server for the app's cloud services: the in-memory data it answers from, loaded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Everything the server holds: the seed's collections (members, facilities, classes, ...) as JSON
 * objects, plus the sign-in sessions. Handlers read and change these under the server's lock.
 */
final class Store {
    final JsonObject root;
    /** session token -> userId */
    final Map<String, String> sessions = new HashMap<>();
    /** one-time codes sent by a password-reset request: code -> userId */
    final Map<String, String> resetCodes = new HashMap<>();
    /** New ids are prefix-10001, prefix-10002, ...: keep seed ids below that range. */
    private final AtomicInteger ids = new AtomicInteger(10000);

    private Store(JsonObject root) {
        this.root = root;
        expandClasses();
        expandResults();
    }

    /** Reads the seed: the system property stubserver.seed, else stubs/server/seed.json found from here. */
    static Store load() {
        try {
            return new Store(Json.parse(Files.readString(seedPath(), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the server seed", e);
        }
    }

    static Path seedPath() {
        String p = System.getProperty("stubserver.seed");
        if (p != null) return Paths.get(p);
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/server/seed.json");
            if (Files.exists(f)) return f;
        }
        try {
            Path cls = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path d = cls; d != null; d = d.getParent()) {
                Path f = d.resolve("stubs/server/seed.json");
                if (Files.exists(f)) return f;
            }
        } catch (Exception ignored) {
            // fall through
        }
        throw new IllegalStateException("stubs/server/seed.json not found from " + dir);
    }

    String newId(String prefix) {
        return prefix + "-" + ids.incrementAndGet();
    }

    String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    // ---- collections ----------------------------------------------------------------------------

    JsonArray list(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add(name, e);
        }
        return e.getAsJsonArray();
    }

    JsonObject section(String name) {
        JsonObject o = Json.object(root, name);
        if (o == null) {
            o = new JsonObject();
            root.add(name, o);
        }
        return o;
    }

    List<JsonObject> all(String name) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : list(name)) r.add(e.getAsJsonObject());
        return r;
    }

    JsonObject find(String collection, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : all(collection)) if (value.equalsIgnoreCase(Json.str(o, key))) return o;
        return null;
    }

    JsonObject member(String userId) {
        return find("members", "userId", userId);
    }

    JsonObject memberByEmail(String email) {
        return email == null ? null : find("members", "email", email.trim());
    }

    JsonObject facility(String facilityId) {
        return find("facilities", "id", facilityId);
    }

    JsonObject facilityByUrl(String url) {
        return find("facilities", "url", url);
    }

    /** The member's link to a facility (status, privacy answers, barcode, ...), or null. */
    JsonObject membership(JsonObject member, String facilityId) {
        for (JsonElement e : Json.array(member, "facilities")) {
            JsonObject m = e.getAsJsonObject();
            if (facilityId != null && facilityId.equals(Json.str(m, "facilityId"))) return m;
        }
        return null;
    }

    /** The facility the member uses by default: the favourite, else the first joined. */
    String homeFacilityId(JsonObject member) {
        String fav = Json.str(member, "favoriteFacilityId");
        if (fav != null && membership(member, fav) != null) return fav;
        JsonArray fs = Json.array(member, "facilities");
        return fs.isEmpty() ? null : Json.str(fs.get(0).getAsJsonObject(), "facilityId");
    }

    // ---- classes --------------------------------------------------------------------------------

    /**
     * Seed classes name a day relative to today ("dayOffset") and a start time; this gives each its
     * real startDate / endDate / partitionDate, so the calendar always has classes ahead. The app reads
     * a class's times as the club's wall clock, whatever zone they name: they are written so, in UTC.
     */
    private void expandClasses() {
        LocalDate today = LocalDate.now();
        for (JsonObject c : all("classes")) {
            if (c.has("startDate")) continue;
            LocalDate day = today.plusDays(Json.integer(c, "dayOffset") == null ? 0 : Json.integer(c, "dayOffset"));
            Instant start = day.atTime(LocalTime.parse(Json.str(c, "start", "09:00"))).toInstant(ZoneOffset.UTC);
            Integer minutes = Json.integer(c, "minutes");
            c.addProperty("startDate", Json.iso(start));
            c.addProperty("endDate", Json.iso(start.plus(Duration.ofMinutes(minutes == null ? 60 : minutes))));
            c.addProperty("partitionDate", Json.yyyymmdd(day));
            if (!c.has("participants")) c.add("participants", new JsonArray());
            if (!c.has("waitingList")) c.add("waitingList", new JsonArray());
        }
    }

    /**
     * Seed results may name a day relative to now ("dayOffset") instead of a date, so the recent history holds them;
     * each is on the day it was performed on this machine's calendar.
     */
    private void expandResults() {
        for (JsonObject r : all("results")) {
            if (!r.has("performedDate")) r.addProperty("performedDate", Json.iso(Instant.now().plus(Duration.ofDays(Json.integer(r, "dayOffset")))));
            r.addProperty("partitionDate", Json.yyyymmdd(Json.parseDate(Json.str(r, "performedDate"))));
        }
    }

    JsonObject classById(String id) {
        return find("classes", "id", id);
    }
}
