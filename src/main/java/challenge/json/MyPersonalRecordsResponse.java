/*
 * Parses a JSON response string with Gson into a MyPersonalRecordsResponse, an ApiResponse
 * carrying a RecordList. The Gson is built fresh per call and uses the caller's deserializer for
 * Date fields.
 */
package challenge.json;

import com.google.gson.GsonBuilder;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordList;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class MyPersonalRecordsResponse extends ApiResponse<RecordList> {
    public static MyPersonalRecordsResponse parse(String responseStr,
                                                  com.google.gson.JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(responseStr, MyPersonalRecordsResponse.class);
    }
}
