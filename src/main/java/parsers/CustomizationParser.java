package parsers;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.TileCollection;

import java.util.Date;

/**
 * Reply of the Core/Facility/LorlaLiaAppCustomization call: the facility's app customization, whose
 * settings hold the home tiles and promotional pictures.
 */
public class CustomizationParser extends ApiResponse<CustomizationParser.Customization> {

    /** The customization payload: the facility it belongs to and its settings. */
    public static class Customization {

        @SerializedName("facilityId")
        protected String facilityId;

        @SerializedName("settings")
        protected TileCollection settings;

        public String getFacilityId() {
            return facilityId;
        }

        public TileCollection getSettings() {
            return settings;
        }
    }

    /**
     * Date fields go through the given deserializer.
     */
    public static CustomizationParser parseJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, CustomizationParser.class);
    }
}
