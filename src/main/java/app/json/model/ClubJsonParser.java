/*
 * Parses a JSON response into an ApiResponse carrying a CreateEndUserResult, using the supplied
 * Date deserializer.
 */
package app.json.model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.CreateEndUserResult;

import java.util.Date;

public class ClubJsonParser extends ApiResponse<CreateEndUserResult> {

    /**
     * Passing the subclass lets Gson resolve the superclass's type argument.
     */
    public static ClubJsonParser parse(String json, JsonDeserializer<Date> dateJsonDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateJsonDeserializer)
                .create()
                .fromJson(json, ClubJsonParser.class);
    }

}
