package app.json.training;

import com.google.gson.GsonBuilder;
import com.google.gson.h_2;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingLastUpdate;

import java.util.Date;

public class TrainingPlanParser extends ApiResponse<TrainingLastUpdate> {

    public static TrainingPlanParser parse(String json, h_2<Date> dateJsonDeserializer) {
        return new GsonBuilder()
                .c(Date.class, dateJsonDeserializer)
                .create()
                .fromJson(json, TrainingPlanParser.class);
    }

}
