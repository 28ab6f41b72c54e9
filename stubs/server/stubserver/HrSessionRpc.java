// Stand-in server for the app's cloud services: the heart-rate sessions of the member's workouts (Training/User/StoreHrSession).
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
    }

    static Object store(Call c) {
        JsonObject in = c.json();
        Integer idCr = Json.integer(in, "idCr"), partitionDate = Json.integer(in, "partitionDate");
        if (idCr == null || partitionDate == null) throw Reply.refused("IdCr", "The session needs a workout id and a partition date.");
        JsonArray samples = Json.array(in, "hrSamples");
        if (samples.isEmpty()) throw Reply.refused("HrSamples", "The session has no heart-rate samples.");
        JsonArray sessions = c.store.list("hrSessions");
        for (int i = sessions.size() - 1; i >= 0; i--) {
            JsonObject s = sessions.get(i).getAsJsonObject();
            if (c.userId().equals(Json.str(s, "userId")) && idCr.equals(Json.integer(s, "idCr"))
                    && partitionDate.equals(Json.integer(s, "partitionDate"))) sessions.remove(i);
        }
        sessions.add(Json.obj("userId", c.userId(), "idCr", idCr, "partitionDate", partitionDate, "hrSamples", samples));
        return Json.obj("idCr", idCr, "partitionDate", partitionDate);
    }
}
