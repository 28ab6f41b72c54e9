package render;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import app.auth.AccountHelper;
import app.service.TrainingUserService;

/**
 * What the workout-detail operations share: the signed-in member's Training/User client, and the
 * result bundle the screens read ("result" on success, else "errors" as a JSON list of ApiError).
 */
final class WorkoutOpSupport {

    private WorkoutOpSupport() {
    }

    static TrainingUserService trainingService(Context context) {
        final Account account = AccountHelper.getSavedAccount(context);
        final String userId = AccountHelper.getUserId(context, account);
        String clubId = context.getString(R.string.clubId);
        if (clubId.length() == 0) {
            clubId = null;
        }
        return new TrainingUserService(context, new BaseHttpClient(), clubId, userId, account);
    }

    /** Puts the answer's errors, or one error with the message when the call itself failed. */
    static Bundle errors(ApiResponse<?> response, String message) {
        List<ApiError> errors = response != null && response.getErrors() != null ? response.getErrors() : new ArrayList<>();
        if (errors.isEmpty()) {
            ApiError error = new ApiError();
            error.setErrorMessage(message);
            errors.add(error);
        }
        Bundle output = new Bundle();
        output.putString("errors", new Gson().toJson(errors));
        return output;
    }
}
