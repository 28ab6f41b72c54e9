package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentList;

import java.util.Date;

/**
 * Reply of the Training/User/MyEquipment call; the concrete type argument lets Gson read the payload as
 * EquipmentList.
 */
public class ResistanceParser extends ApiResponse<EquipmentList> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ResistanceParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ResistanceParser.class);
    }
}
