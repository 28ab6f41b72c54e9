// Stand-in server for the app's cloud services: small JSON and date helpers shared by its handlers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** JSON building and reading on Gson trees; dates go out as ISO-8601 UTC ("2024-05-14T18:00:00Z"). */
final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Gson GSON_NO_NULLS = new Gson();

    private Json() {}

    static JsonElement parse(String text) {
        if (text == null || text.isBlank()) return new JsonObject();
        return JsonParser.parseString(text);
    }

    /** obj("a", 1, "b", "x") — values may be JsonElement, String, Number, Boolean or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object it : items) a.add(el(it));
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Iterable<?> it) return arr(it);
        return GSON.toJsonTree(v);
    }

    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key, String def) {
        String s = str(o, key);
        return s == null ? def : s;
    }

    static Integer integer(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.isBlank()) return null;
        try { return (int) Double.parseDouble(s); } catch (NumberFormatException e) { return null; }
    }

    static Boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? null : Boolean.parseBoolean(s);
    }

    static JsonObject object(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A fresh copy of o with only the given keys (those present). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k).deepCopy());
        return r;
    }

    // ---- dates ----------------------------------------------------------------------------------

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    static String iso(Instant t) {
        return t == null ? null : ISO.format(t);
    }

    static String now() {
        return iso(Instant.now());
    }

    /**
     * Reads a date the client sent: ISO-8601 (with or without time / zone), epoch milliseconds,
     * a yyyyMMdd number, or Gson's default java.util.Date text ("May 14, 1990 12:00:00 AM").
     */
    static Instant parseDate(String s) {
        if (s == null || s.isBlank()) return null;
        s = s.trim();
        try {
            if (s.matches("\\d{8}")) return LocalDate.parse(s, DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay(ZoneId.systemDefault()).toInstant();
            if (s.matches("-?\\d{9,}")) return Instant.ofEpochMilli(Long.parseLong(s));
            if (s.matches("\\d{4}-\\d{2}-\\d{2}")) return LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()).toInstant();
            if (s.matches("\\d{4}-\\d{2}-\\d{2}T[^Z+]*")) return LocalDateTime.parse(s).atZone(ZoneId.systemDefault()).toInstant();
            if (s.matches("\\d{4}-\\d{2}-\\d{2}T.*")) return OffsetDateTime.parse(s.replace("Z", "+00:00")).toInstant();
        } catch (RuntimeException ignored) {
            return null;
        }
        for (String p : new String[] {"MMM d, yyyy h:mm:ss a", "MMM d, yyyy, h:mm:ss a", "EEE MMM dd HH:mm:ss zzz yyyy"}) {
            try {
                return new SimpleDateFormat(p, Locale.US).parse(s.replace('\u202f', ' ')).toInstant();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** The yyyyMMdd number of a date on this machine's calendar, which the app on it counts days by (the "partition date" the class APIs use). */
    static int yyyymmdd(Instant t) {
        return Integer.parseInt(DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneId.systemDefault()).format(t));
    }

    static int yyyymmdd(LocalDate d) {
        return Integer.parseInt(d.format(DateTimeFormatter.BASIC_ISO_DATE));
    }
}
