// Stand-in server for the app's cloud services: the devices (e.g. heart-rate straps) a member keeps on the server (Device/User).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Device/User (client: userdevice/UserDeviceClient via app/user/UserService, from training/hr/HRViewModel
 * and the strap screen UserHRDeviceActivity), kept in "devices" as {userId, deviceId, manufactureId,
 * deviceTypeInfo: {deviceType}, assignedOn}:
 * AssignUserDeviceByApp {type, serverString, facilityId} -> Device: the member keeps the device (its id as
 * sent), replacing one of the same type; RevokeUserDevice {type} -> Boolean: the member's device of that type
 * is removed (false when there was none); AssignedDevices {} -> {devices: [Device]}: the member's devices.
 */
final class DeviceRpc {
    private DeviceRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Device/User/AssignUserDeviceByApp", DeviceRpc::assign);
        rpc.on("Device/User/AssignedDevices", DeviceRpc::assigned);
        rpc.on("Device/User/RevokeUserDevice", DeviceRpc::revoke);
    }

    static Object assign(Call c) {
        JsonObject in = c.json();
        String type = Json.str(in, "type"), id = Json.str(in, "serverString");
        if (type == null || type.isBlank()) throw Reply.refused("Type", "The device needs a type.");
        if (id == null || id.isBlank()) throw Reply.refused("ServerString", "The device needs an id.");
        remove(c, type);
        JsonObject device = Json.obj("userId", c.userId(), "deviceId", id, "manufactureId", id,
                "deviceTypeInfo", Json.obj("deviceType", type), "assignedOn", Json.now());
        c.store.list("devices").add(device);
        return Json.pick(device, "deviceId", "manufactureId", "deviceTypeInfo", "assignedOn");
    }

    static Object assigned(Call c) {
        JsonArray out = new JsonArray();
        for (var e : c.store.list("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (c.userId().equals(Json.str(d, "userId"))) out.add(Json.pick(d, "deviceId", "manufactureId", "deviceTypeInfo", "assignedOn"));
        }
        return Json.obj("devices", out);
    }

    static Object revoke(Call c) {
        String type = Json.str(c.json(), "type");
        if (type == null || type.isBlank()) throw Reply.refused("Type", "Name the type of device to revoke.");
        return remove(c, type);
    }

    /** Removes the member's devices of [type]; true when one was there. */
    private static boolean remove(Call c, String type) {
        JsonArray devices = c.store.list("devices");
        boolean removed = false;
        for (int i = devices.size() - 1; i >= 0; i--) {
            JsonObject d = devices.get(i).getAsJsonObject();
            if (c.userId().equals(Json.str(d, "userId")) && type.equals(Json.str(Json.object(d, "deviceTypeInfo"), "deviceType"))) {
                devices.remove(i);
                removed = true;
            }
        }
        return removed;
    }
}
