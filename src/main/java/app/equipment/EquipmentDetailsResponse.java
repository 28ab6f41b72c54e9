package app.equipment;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.Equipment;

import java.util.Date;

/**
 * Reply of the Training/Equipment/Details call: one equipment's display data.
 */
public class EquipmentDetailsResponse extends ApiResponse<Equipment> {

    /**
     * Gson reads the Equipment type argument from this subclass; dates go through the given
     * deserializer.
     */
    public static EquipmentDetailsResponse parse(String json, JsonDeserializer<Date> dateJsonDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateJsonDeserializer)
                .create()
                .fromJson(json, EquipmentDetailsResponse.class);
    }
}
