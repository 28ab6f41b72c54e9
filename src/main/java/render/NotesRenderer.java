package render;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.training.service.cardiolog.input.CardioLogInput;

import app.auth.AccountHelper;
import app.service.CardioLogService;
import app.training.parse.TrainingModelResultReader;
import asyncop.ActivityPresenter;
import asyncop.AsyncOpRegistry;
import asyncop.AsyncOperation;

/**
 * Fetches the cardio log (analytics: progress entries, heart-rate zones) of a done exercise by its
 * analytics id; the screen gets CARDIO_LOG_DETAILS_REQUEST back with "result" as ActivityRecord JSON.
 */
public class NotesRenderer {

    public static final String OPERATION = "com.solnotor.lorlalia.workout.asyncop.CARDIO_LOG_DETAILS_REQUEST";

    public static int render(ActivityPresenter presenter, String id) {
        AsyncOpRegistry.getInstance(presenter.getContext()).register(OPERATION, CardioDetailsOp.class);
        Bundle args = new Bundle();
        args.putString("args_id", id);
        return presenter.startOperation(OPERATION, args);
    }

    public static class CardioDetailsOp extends AsyncOperation {
        @Override
        public Bundle execute(Context context, Bundle data) {
            Account account = AccountHelper.getSavedAccount(context);
            TrainingModelResultReader response = null;
            try {
                response = new CardioLogService(context, new BaseHttpClient(), data.getString("args_id"), account)
                        .fetchCardioDetails(new CardioLogInput());
            } catch (Exception e) {
                return WorkoutOpSupport.errors(null, String.valueOf(e.getMessage()));
            }
            if (response == null || response.getData() == null) {
                return WorkoutOpSupport.errors(response, "Error loading the exercise details");
            }
            Bundle output = new Bundle();
            output.putString("result", new Gson().toJson(response.getData()));
            return output;
        }
    }
}
