/*
 * Turns a JSON reply string into an ApiResponse that wraps an AspirationMapContainer. Gson decodes
 * every Date field with the deserializer the caller passes in.
 */
package app.aspirations2;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationMapContainer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class AspirationsParser extends ApiResponse<AspirationMapContainer> {
    public static AspirationsParser parse(String response, JsonDeserializer<Date> typeAdapter){
        return new GsonBuilder().registerTypeAdapter(Date.class, typeAdapter).create().fromJson(response,AspirationsParser.class);
    }
}
