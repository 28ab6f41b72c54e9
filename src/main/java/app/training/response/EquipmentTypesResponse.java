/*
 * API response carrying an EquipmentTypeList, read from JSON with a Date deserializer supplied by
 * the caller and written back to JSON.
 */
package app.training.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentTypeList;

import java.util.Date;

public class EquipmentTypesResponse extends ApiResponse<EquipmentTypeList> {
    /**
     * Every Date field in the payload is read through formatter.
     */
    public static EquipmentTypesResponse parseJson(String json, JsonDeserializer<Date> formatter) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, formatter);
        Gson gson = builder.create();
        return gson.fromJson(json, EquipmentTypesResponse.class);
    }

    /**
     * Uses a plain Gson, so Dates are written in Gson's default form, not through the formatter.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
