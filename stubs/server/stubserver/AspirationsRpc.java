// Stand-in server for the app's cloud services: the legacy "Aspirations" service (the member's aspiration map).
package stubserver;

import com.google.gson.JsonObject;

/**
 * Aspirations/User/* of the legacy RPC (client: app/aspirations/AspirationService via
 * app/training4/TrainingService.getAspirations, read by the programme wizard's suggestions).
 * A map is held in "aspirationMaps" as {userId, mainAspiration, secondaryAspiration,
 * aspirations: [{name, value, htmlColor, htmlFontColor}], lastUpdateDate}.
 */
final class AspirationsRpc {
    private AspirationsRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Aspirations/User/GetAspirationMap", AspirationsRpc::map);
    }

    /** TokenPayload -> AspirationMapContainer {aspirationMap}, the map null when the member has none. */
    static Object map(Call c) {
        JsonObject stored = c.store.find("aspirationMaps", "userId", c.userId());
        if (stored == null) return Json.obj("aspirationMap", null);
        JsonObject map = stored.deepCopy();
        map.remove("userId");
        return Json.obj("aspirationMap", map);
    }
}
