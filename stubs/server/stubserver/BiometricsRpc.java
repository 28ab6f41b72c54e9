// Stand-in server for the app's cloud services: the legacy "Biometrics" service (height and weight saved with the profile, latest measures).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;

/**
 * Biometrics/User/* of the legacy RPC (client: biometrics/client/BiometricsClient, called by
 * user/UserDataRepository when a profile is saved and by app/user/UserService.getBiometrics).
 * A measure is held as {id, userId, type ("Height" in m, "Weight" in kg), value, unit, measuredOn};
 * the latest of each type is also the member's profile height (cm) / weight.
 */
final class BiometricsRpc {
    private BiometricsRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Biometrics/User/SaveHeight", c -> save(c, "Height", "height", "Meter"));
        rpc.on("Biometrics/User/SaveWeight", c -> save(c, "Weight", "weight", "Kg"));
        rpc.on("Biometrics/User/LastBiometricsMeasurements", BiometricsRpc::last);
        rpc.on("Biometrics/User/MeasurementsDescriptorList", c -> Json.obj("categories", CATEGORIES.deepCopy(), "measurements", MEASUREMENTS.deepCopy()));
        rpc.on("Biometrics/User/SaveBiometricMeasurement", BiometricsRpc::saveMeasurement);
    }

    /** HeightMeasurementRequest {height (m)} / WeightMeasurementRequest {weight (kg)} -> the measure's id. */
    static Object save(Call c, String type, String field, String unit) {
        JsonObject in = c.json();
        Double value = in.has(field) && !in.get(field).isJsonNull() ? in.get(field).getAsDouble() : null;
        if (value == null || value <= 0) throw Reply.refused(type, type + " must be a positive number.");
        if ("Height".equals(type) && value > 3) throw Reply.refused(type, "Height is in metres.");
        Instant when = Json.parseDate(Json.str(in, "measurementDate"));
        String id = c.store.newId("bm");
        c.store.list("measures").add(Json.obj("id", id, "userId", c.userId(), "type", type, "value", value,
                "unit", Json.str(in, "measurementUnit", unit), "measuredOn", Json.iso(when == null ? Instant.now() : when),
                "facilityId", Json.str(in, "facilityId")));
        c.member.addProperty(field, "Height".equals(type) ? Math.round(value * 1000) / 10.0 : value);
        return id;
    }

    /** BiometricMeasurementsRequest {justThese: [types]} -> BiometricSummary {lastMeasurements, trendValues (each type's measures, oldest first)}. */
    static Object last(Call c) {
        JsonArray wanted = Json.array(c.json(), "justThese");
        JsonObject latest = new JsonObject();
        for (JsonObject m : c.store.all("measures")) {
            if (!c.userId().equals(Json.str(m, "userId"))) continue;
            if (!wanted.isEmpty() && !wanted.toString().contains("\"" + Json.str(m, "type") + "\"")) continue;
            JsonObject prev = Json.object(latest, Json.str(m, "type"));
            if (prev == null || Json.str(m, "measuredOn").compareTo(Json.str(prev, "measuredOn")) >= 0) latest.add(Json.str(m, "type"), m);
        }
        JsonArray r = new JsonArray();
        JsonArray trends = new JsonArray();
        for (String type : latest.keySet()) {
            JsonObject m = latest.getAsJsonObject(type);
            JsonObject item = Json.obj("userMeasurementId", Json.str(m, "id"), "userId", c.userId(), "type", type, "name", type,
                    "value", m.get("value"), "storedValue", m.get("value"), "displayValue", m.get("value").getAsString(),
                    "unitOfMeasure", Json.str(m, "unit"), "measuredOn", Json.str(m, "measuredOn"), "facilityId", Json.str(m, "facilityId"));
            JsonObject biometric = ofType(type);
            if (biometric != null) for (String k : biometric.keySet()) if (!item.has(k) || "name".equals(k)) item.add(k, biometric.get(k));
            r.add(item);
            JsonArray values = new JsonArray();
            c.store.all("measures").stream().filter(v -> c.userId().equals(Json.str(v, "userId")) && type.equals(Json.str(v, "type")))
                    .sorted(java.util.Comparator.comparing(v -> Json.str(v, "measuredOn")))
                    .forEach(v -> values.add(Json.obj("measuredOn", Json.str(v, "measuredOn"), "value", v.get("value"), "displayValue", v.get("value").getAsString())));
            if (biometric != null) trends.add(Json.obj("biometricDescriptorId", Json.str(biometric, "biometricDescriptorId"), "values", values));
        }
        return Json.obj("lastMeasurements", r, "prevMeasurements", new JsonArray(), "trendValues", trends);
    }

    /** The catalogue's biometric of a measure type, or null. */
    static JsonObject ofType(String type) {
        for (com.google.gson.JsonElement m : MEASUREMENTS)
            for (com.google.gson.JsonElement b : Json.array(m.getAsJsonObject(), "biometrics"))
                if (type.equals(Json.str(b.getAsJsonObject(), "type"))) return b.getAsJsonObject();
        return null;
    }

    /** The biometric categories (BiometricCategory2: id is the category type) of the catalogue below. */
    static final JsonArray CATEGORIES = Json.arr(java.util.List.of(Json.obj("id", "Anthropometric", "name", "Body", "pictureUrl", ""),
            Json.obj("id", "Cardiovascular", "name", "Heart", "pictureUrl", ""), Json.obj("id", "Performance", "name", "Performance", "pictureUrl", "")));

    /** A catalogue biometric (BiometricDescriptor): its value's unit and limits, in a category, with no ideal range. */
    static JsonObject biometric(String id, String type, String name, String category, String unit, String unitText, double inc, double min, double max) {
        return Json.obj("biometricDescriptorId", id, "type", type, "name", name, "category", category, "smallPictureUrl", "",
                "descriptor", Json.obj("type", type, "unitOfMeasure", unit, "unitOfMeasureString", unitText, "inc", inc, "min", min, "max", max),
                "idealRange", new JsonObject());
    }

    /** The measurements a member can take (BiometricDescriptor2 with its biometrics): height and weight, maximum heart rate, the cycling expertise level (1 to 3). */
    static final JsonArray MEASUREMENTS = Json.arr(java.util.List.of(Json.obj("id", "md-body", "name", "Height and weight", "smallPictureUrl", "",
            "biometrics", Json.arr(java.util.List.of(biometric("bd-height", "Height", "Height", "Anthropometric", "Meter", "m", 0.01, 0.5, 2.5),
                    biometric("bd-weight", "Weight", "Weight", "Anthropometric", "Kg", "kg", 0.1, 20, 300)))),
            Json.obj("id", "md-heart", "name", "Maximum heart rate", "smallPictureUrl", "",
            "biometrics", Json.arr(java.util.List.of(biometric("bd-fcmax", "FCMax", "Maximum heart rate", "Cardiovascular", "Bpm", "bpm", 1, 100, 230)))),
            Json.obj("id", "md-cycling", "name", "Cycling expertise", "smallPictureUrl", "",
            "biometrics", Json.arr(java.util.List.of(biometric("bd-cycling-expertise", "CyclingTrainingExpertise",
                    "Cycling training expertise", "Performance", "Level", "", 1, 1, 3))))));

    /**
     * MeasurementSaveRequest {measureDescriptorId, measurementDate, biometrics: [{biometricDescriptorId, value,
     * measurementUnit}]} -> the measure's id; each value is kept as a measure of its biometric's type.
     */
    static Object saveMeasurement(Call c) {
        JsonObject in = c.json();
        Instant when = Json.parseDate(Json.str(in, "measurementDate"));
        String id = c.store.newId("bm");
        for (com.google.gson.JsonElement t : Json.array(in, "biometrics")) {
            JsonObject target = t.getAsJsonObject();
            String type = null;
            for (com.google.gson.JsonElement m : MEASUREMENTS)
                for (com.google.gson.JsonElement b : Json.array(m.getAsJsonObject(), "biometrics"))
                    if (b.getAsJsonObject().get("biometricDescriptorId").getAsString().equals(Json.str(target, "biometricDescriptorId"))) type = Json.str(b.getAsJsonObject(), "type");
            if (type == null) throw Reply.refused("BiometricDescriptorId", "Unknown biometric.");
            c.store.list("measures").add(Json.obj("id", id, "userId", c.userId(), "type", type, "value", target.get("value"),
                    "unit", Json.str(target, "measurementUnit"), "measuredOn", Json.iso(when == null ? Instant.now() : when), "facilityId", null));
        }
        return id;
    }
}
