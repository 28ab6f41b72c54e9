/*
 * Parses a JSON response whose data is a list of RecordCategoryInfo. Each call builds a fresh Gson
 * that reads every Date through the given deserializer.
 */
package challenges.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordCategoryInfo;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;
import java.util.List;

public class ChallengeListResponse extends ApiResponse<List<RecordCategoryInfo>> {
    public static ChallengeListResponse fromJson(String json, JsonDeserializer<Date> deserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, deserializer)
                .create().fromJson(json, ChallengeListResponse.class);
    }
}
