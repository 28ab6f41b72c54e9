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
        rpc.on("Biometrics/User/MeasurementsDescriptorList", c -> Json.obj("categories", new JsonArray(), "measurements", MEASUREMENTS.deepCopy()));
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

    /** BiometricMeasurementsRequest {justThese: [types]} -> BiometricSummary {lastMeasurements}. */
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
        for (String type : latest.keySet()) {
            JsonObject m = latest.getAsJsonObject(type);
            r.add(Json.obj("userMeasurementId", Json.str(m, "id"), "userId", c.userId(), "type", type, "name", type,
                    "value", m.get("value"), "storedValue", m.get("value"), "displayValue", m.get("value").getAsString(),
                    "unitOfMeasure", Json.str(m, "unit"), "measuredOn", Json.str(m, "measuredOn"), "facilityId", Json.str(m, "facilityId")));
        }
        return Json.obj("lastMeasurements", r, "prevMeasurements", new JsonArray());
    }

    /** The measurements a member can take (BiometricDescriptor2 with its biometrics): the cycling expertise level (1 to 3). */
    static final JsonArray MEASUREMENTS = Json.arr(java.util.List.of(Json.obj("id", "md-cycling", "name", "Cycling expertise",
            "biometrics", Json.arr(java.util.List.of(Json.obj("biometricDescriptorId", "bd-cycling-expertise", "type", "CyclingTrainingExpertise",
                    "name", "Cycling training expertise", "descriptor", Json.obj("type", "CyclingTrainingExpertise", "unitOfMeasure", "Level")))))));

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
