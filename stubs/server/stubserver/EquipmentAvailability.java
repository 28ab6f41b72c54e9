// Stand-in server for the app's cloud services: live equipment availability (CMS equipment categories, the club's online equipment).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the equipment-availability tile and screen read (client: app/cms/CmsService for
 * app/cms2/CmsRepository): the CMS's equipment categories (POST api/equipment/search, one category
 * per equipment type of the catalogue, holding the numeric codes of that type) and the club's
 * equipment that is online now (legacy RPC Training/Facility/GetOnlineEquipments, from the store's
 * "onlineEquipment" section: {facilityId: [{serial, equipmentId, inWorkout}]}). A device whose
 * inWorkout is true is busy.
 */
final class EquipmentAvailability {
    private EquipmentAvailability() {}

    static void register(Rest rest, Rpc rpc) {
        rest.on("POST", "api/equipment/search", EquipmentAvailability::categories);
        rpc.on("Training/Facility/GetOnlineEquipments", EquipmentAvailability::onlineEquipment);
        rpc.on("Application/LoginByCode", EquipmentAvailability::loginByCode);
    }

    /** SearchEquipmentRequest {tags, to} -> EquipmentCategories {statusCode, data: {equipments: [{id, name, equipmentCodes, tag, images}]}}. */
    static Reply categories(Call c) {
        JsonObject in = c.json();
        int to = Json.integer(in, "to") == null ? Integer.MAX_VALUE : Json.integer(in, "to");
        Map<String, JsonArray> codesByType = new LinkedHashMap<>();
        for (JsonObject e : c.store.all("equipment")) {
            codesByType.computeIfAbsent(Json.str(e, "equipmentTypeName"), t -> new JsonArray()).add(Json.integer(e, "code"));
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, JsonArray> type : codesByType.entrySet()) {
            if (categories.size() >= to) break;
            JsonArray tags = new JsonArray();
            for (JsonElement t : Json.array(in, "tags")) tags.add(t);
            categories.add(Json.obj("id", "cat-" + type.getKey().toLowerCase(java.util.Locale.ROOT), "name", type.getKey(),
                    "subtitle", "", "description", "", "images", new JsonArray(), "equipmentCodes", type.getValue(), "tag", tags));
        }
        return Reply.ok(Json.obj("statusCode", 200, "data", Json.obj("equipments", categories)));
    }

    /** FacilityRoomInput -> EquipmentList2 {equipments: ConnectedDevice {serial, equipmentCode, inWorkout}} of the club the URL names. */
    static Object onlineEquipment(Call c) {
        String facilityId = null;
        for (String seg : Rest.split(c.path)) if (c.store.facility(seg) != null) facilityId = seg;
        if (facilityId == null) facilityId = c.store.homeFacilityId(c.member);
        JsonArray devices = new JsonArray();
        for (JsonElement d : Json.array(c.store.section("onlineEquipment"), facilityId)) {
            JsonObject device = d.getAsJsonObject();
            JsonObject e = c.store.find("equipment", "id", Json.str(device, "equipmentId"));
            if (e == null) continue;
            devices.add(Json.obj("serial", Json.str(device, "serial"), "equipmentCode", Json.integer(e, "code"),
                    "label", Json.str(e, "name"), "inWorkout", Boolean.TRUE.equals(Json.bool(device, "inWorkout"))));
        }
        return Json.obj("equipments", devices);
    }

    /**
     * ConfirmationRequest {code, disableLogin} -> ConnectedDevice of the unit whose QR label was read: the label's
     * text ends with the unit's serial ("http://shortlink.example/qr1/TM-101-A"). The unit's club comes back as its
     * facilityId; an unknown label is refused (field "Code"). With disableLogin false the member signs in on the unit, which
     * is then in a workout; a unit in another member's workout is busy: it answers validData false and keeps its user.
     */
    static Object loginByCode(Call c) {
        JsonObject in = c.json();
        String code = Json.str(in, "code", "");
        String serial = code.substring(code.lastIndexOf('/') + 1);
        for (Map.Entry<String, JsonElement> club : c.store.section("onlineEquipment").entrySet()) {
            for (JsonElement d : club.getValue().getAsJsonArray()) {
                JsonObject device = d.getAsJsonObject();
                if (!serial.equals(Json.str(device, "serial"))) continue;
                JsonObject e = c.store.find("equipment", "id", Json.str(device, "equipmentId"));
                if (e == null) break;
                boolean busy = Boolean.TRUE.equals(Json.bool(device, "inWorkout")) && !c.userId().equals(Json.str(device, "userId"));
                if (!busy && !Boolean.TRUE.equals(Json.bool(in, "disableLogin"))) {
                    device.addProperty("userId", c.userId());
                    device.addProperty("inWorkout", true);
                }
                return Json.obj("validData", !busy, "equipmentCode", Json.integer(e, "code"), "equipmentId", Json.str(e, "id"),
                        "name", Json.str(e, "name"), "imageUrl", Json.str(e, "pictureUrl"), "isKiosk", false,
                        "label", serial, "facilityId", club.getKey());
            }
        }
        throw Reply.refused("Code", "No equipment has this code.");
    }
}
