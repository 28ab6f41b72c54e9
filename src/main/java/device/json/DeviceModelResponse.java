/*
 * Parses JSON into a response whose data is a DeviceModel. Every Date field goes through the
 * caller's deserializer, registered on a new Gson each call.
 */
package device.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.device.model.DeviceModel;

import java.util.Date;

public class DeviceModelResponse extends ApiResponse<DeviceModel> {
    public static DeviceModelResponse fromJson(String json, JsonDeserializer<Date> deserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, deserializer)
                .create().fromJson(json, DeviceModelResponse.class);
    }
}
