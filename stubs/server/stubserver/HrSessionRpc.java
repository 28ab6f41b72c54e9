// Stand-in server for the app's cloud services: the heart-rate sessions of the member's workouts (Training/User/StoreHrSession, GetHrSession).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Training/User/StoreHrSession (client: app/sync/DataSyncAdapter.uploadLocalHeartRateWorkout via
 * TrainingUserService.storeHrSession, after a workout tracked with a heart-rate strap)
 * HeartRateUploadRequest {idCr, partitionDate, createHRSession, hrSamples: [{hr, timestamp}]} -> PartitionKey
 * {idCr, partitionDate}: keeps the samples as the member's session of that workout and day ("hrSessions"),
 * replacing one stored before.
 */
final class HrSessionRpc {
    private HrSessionRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Training/User/StoreHrSession", HrSessionRpc::store);
        rpc.on("Training/User/GetHrSession", HrSessionRpc::get);
    }

    static Object store(Call c) {
        JsonObject in = c.json();
        Integer idCr = Json.integer(in, "idCr"), partitionDate = Json.integer(in, "partitionDate");
        if (idCr == null || partitionDate == null) throw Reply.refused("IdCr", "The session needs a workout id and a partition date.");
        JsonArray samples = Json.array(in, "hrSamples");
        if (samples.isEmpty()) throw Reply.refused("HrSamples", "The session has no heart-rate samples.");
        JsonArray sessions = c.store.list("hrSessions");
        for (int i = sessions.size() - 1; i >= 0; i--) {
            if (matches(c, sessions.get(i).getAsJsonObject(), idCr, partitionDate)) sessions.remove(i);
        }
        sessions.add(Json.obj("userId", c.userId(), "idCr", idCr, "partitionDate", partitionDate, "hrSamples", samples));
        return Json.obj("idCr", idCr, "partitionDate", partitionDate);
    }

    /**
     * Training/User/GetHrSession (client: DataSyncAdapter.syncHeartRateWorkout via TrainingUserService.getHrSession,
     * right after the upload) PartitionedIdRequest {idCr, partitionDate} -> HeartRateData {idCr, partitionDate,
     * hrSamples, hrZones} of the member's stored session, or null when there is none.
     */
    static Object get(Call c) {
        JsonObject in = c.json();
        Integer idCr = Json.integer(in, "idCr"), partitionDate = Json.integer(in, "partitionDate");
        for (JsonObject s : c.store.all("hrSessions")) {
            if (!matches(c, s, idCr, partitionDate)) continue;
            JsonArray samples = new JsonArray();
            for (com.google.gson.JsonElement e : Json.array(s, "hrSamples")) {
                JsonObject sample = e.getAsJsonObject();
                samples.add(Json.obj("hr", Json.integer(sample, "hr"), "timestamp", Json.iso(Json.parseDate(Json.str(sample, "timestamp")))));
            }
            return Json.obj("idCr", idCr, "partitionDate", partitionDate, "hrSamples", samples,
                    "hrZones", zones(Json.array(s, "hrSamples"), maxHeartRate(c)));
        }
        return null;
    }

    /** Whether [s] is the member's session of workout [idCr] on [partitionDate]. */
    static boolean matches(Call c, JsonObject s, Integer idCr, Integer partitionDate) {
        return c.userId().equals(Json.str(s, "userId")) && idCr != null && idCr.equals(Json.integer(s, "idCr"))
                && partitionDate != null && partitionDate.equals(Json.integer(s, "partitionDate"));
    }

    /**
     * Seconds in each of the five zones the app's heartrate.HeartRateZones.createBands makes of the maximum (up to 60%,
     * then up to 70%, 80%, 90%, and from 90% up, the fifth open above); a reading is in the highest zone whose lower bound
     * it reaches, so one in the gap after a zone's upper bound (114 for a maximum of 190, the next zone starting at 115)
     * counts in that zone; each sample stands until the next one, in whole seconds.
     */
    static JsonArray zones(JsonArray samples, double max) {
        String[] colors = {"#2196F3", "#4CAF50", "#FFEB3B", "#FF9800", "#F44336"};
        double[] upper = {Math.round(max * 0.6d), Math.round(max * 0.7d), Math.round(max * 0.8d), Math.round(max * 0.9d), Math.round(max)};
        double[] lower = {0, upper[0] + 1, upper[1] + 1, upper[2] + 1, upper[3]};
        long[] seconds = new long[5];
        for (int i = 0; i + 1 < samples.size(); i++) {
            java.time.Instant from = Json.parseDate(Json.str(samples.get(i).getAsJsonObject(), "timestamp"));
            java.time.Instant to = Json.parseDate(Json.str(samples.get(i + 1).getAsJsonObject(), "timestamp"));
            int hr = Json.integer(samples.get(i).getAsJsonObject(), "hr");
            long millis = from == null || to == null ? 0 : to.toEpochMilli() - from.toEpochMilli();
            int z = 4;
            while (z > 0 && hr < lower[z]) z--;
            if (millis > 0) seconds[z] += millis / 1000;
        }
        JsonArray zones = new JsonArray();
        for (int z = 0; z < 5; z++)
            zones.add(Json.obj("name", String.valueOf(z + 1), "color", colors[z], "lowerBound", lower[z], "upperBound", upper[z],
                    "secondsInZone", (double) seconds[z]));
        return zones;
    }

    /** The member's latest measured maximum (FCMax), else 206.9 - 0.67 * age, else 230 (as HeartRateZones.getMaxHeartRate). */
    static double maxHeartRate(Call c) {
        JsonObject latest = null;
        for (JsonObject m : c.store.all("measures"))
            if (c.userId().equals(Json.str(m, "userId")) && "FCMax".equals(Json.str(m, "type"))
                    && (latest == null || Json.str(m, "measuredOn").compareTo(Json.str(latest, "measuredOn")) >= 0)) latest = m;
        if (latest != null) return latest.get("value").getAsDouble();
        java.time.Instant birth = Json.parseDate(Json.str(c.member, "birthDate"));
        if (birth == null) return 230;
        return 206.9 - 0.67 * java.time.Period.between(birth.atZone(java.time.ZoneId.systemDefault()).toLocalDate(), java.time.LocalDate.now()).getYears();
    }
}
