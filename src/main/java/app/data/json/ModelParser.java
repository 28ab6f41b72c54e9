/*
 * Parses JSON into an item-page response using Gson and a caller-supplied Date deserializer.
 */
package app.data.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.ItemPage;

import java.util.Date;

public class ModelParser extends ApiResponse<ItemPage> {
    /**
     * Builds a new Gson on every call, and only Date values use the supplied adapter.
     */
    public static ModelParser parseJson(String data, JsonDeserializer<Date> itemTypeAdapterDate) {
        return new GsonBuilder().registerTypeAdapter(Date.class, itemTypeAdapterDate).create().fromJson(data, ModelParser.class);
    }

}
