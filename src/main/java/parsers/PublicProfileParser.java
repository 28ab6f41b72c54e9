package parsers;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails;

import java.util.Date;

/**
 * Reply of the Core/Facility/PublicProfile call; the concrete type argument lets Gson read the payload as
 * FacilityDetails.
 */
public class PublicProfileParser extends ApiResponse<FacilityDetails> {

    /**
     * Date fields go through the given deserializer.
     */
    public static PublicProfileParser parseJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, PublicProfileParser.class);
    }
}
