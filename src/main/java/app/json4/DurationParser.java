package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.ItemPage;

import java.util.Date;

/**
 * Reply of the Training/User/SearchEquipment call; the concrete type argument lets Gson read the payload as
 * ItemPage.
 */
public class DurationParser extends ApiResponse<ItemPage> {

    /**
     * Date fields go through the given deserializer.
     */
    public static DurationParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, DurationParser.class);
    }
}
