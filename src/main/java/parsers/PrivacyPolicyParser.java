package parsers;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.TermsAndPrivacyConfig;

import java.util.Date;

/**
 * Reply of the Core/Facility/GetPrivacyPolicy call; the concrete type argument lets Gson read the payload as
 * TermsAndPrivacyConfig.
 */
public class PrivacyPolicyParser extends ApiResponse<TermsAndPrivacyConfig> {

    /**
     * Date fields go through the given deserializer.
     */
    public static PrivacyPolicyParser parseJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, PrivacyPolicyParser.class);
    }
}
