/*
 * Turns challenge JSON into an ApiResponse that wraps an IndividualList.
 */
package challenges.json2;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.challenges.model.IndividualList;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class ChallengeGsonParser extends ApiResponse<IndividualList>
{
    /**
     * Builds a new Gson for each call, so the date deserializer passed in applies only to this
     * parse.
     */
    public static ChallengeGsonParser parse(String json, JsonDeserializer<Date> adapter) {
        return new GsonBuilder().registerTypeAdapter(Date.class, adapter).create()
                .fromJson(json, ChallengeGsonParser.class);
    }
}
