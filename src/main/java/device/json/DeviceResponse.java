/*
 * Builds a response holding a Device from JSON text. A fresh Gson is created per call, with the
 * given deserializer handling each Date.
 */
package device.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.common.model.Device;

import java.util.Date;

public class DeviceResponse extends ApiResponse<Device> {
    public static DeviceResponse fromJson(String json, JsonDeserializer<Date> deserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, deserializer)
                .create().fromJson(json, DeviceResponse.class);
    }
}
