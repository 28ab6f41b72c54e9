// Stand-in server for the app's cloud services: the legacy "Core/Chain" service (the clubs of a chain).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Core/Chain/* (client: app/lorlalia/service/ChainService, which names the chain where other
 * services name the user). Open before sign-in, as the client sends no token.
 */
final class FacilityRpc {
    private FacilityRpc() {}

    static void register(Rpc rpc) {
        rpc.open("Core/Chain/SearchFacilities", FacilityRpc::chainFacilities);
    }

    /**
     * ChainModulesInput -> a page {items, totalCount} of the chain's clubs (the chain named in the
     * URL), with their distance (whole km as text) and state as the app reads them; a body
     * "facilityType" keeps that type only. An unknown chain has no clubs.
     */
    static Object chainFacilities(Call c) {
        String type = Json.str(c.json(), "facilityType");
        JsonArray items = new JsonArray();
        for (JsonObject f : c.store.all("facilities")) {
            String chain = Json.str(f, "chainFacilityId");
            if (chain == null || !java.util.Arrays.asList(Rest.split(c.path)).contains(chain)) continue;
            if (type != null && !type.isBlank() && !type.equalsIgnoreCase(Json.str(f, "facilityType"))) continue;
            JsonObject v = Views.facility(f);
            // no place is sent, so no distance is measured; a club without a state has an empty one
            v.addProperty("distanceInKm", "0");
            v.addProperty("stateProvince", Json.str(f, "stateProvince", ""));
            items.add(v);
        }
        return Json.obj("items", items, "totalCount", items.size());
    }
}
