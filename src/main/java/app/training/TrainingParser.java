/*
 * Deserializes a JSON response into an ApiResponse whose payload is a DeletedResponse, passing
 * Date values to the supplied deserializer.
 */
package app.training;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.DeletedResponse;

import java.util.Date;

public class TrainingParser extends ApiResponse<DeletedResponse> {


    public static TrainingParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create();
        // Unlike the Realm decoding methods, parse errors are not caught here and propagate as
        // Gson exceptions to the caller.
        return gson.fromJson(json, TrainingParser.class);
    }


}
