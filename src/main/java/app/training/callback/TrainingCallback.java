/*
 * Callback that receives a single UserWorkoutSession result.
 */
package app.training.callback;

import com.solnotor.lorlalia.sdk.android.training.model.UserWorkoutSession;

public interface TrainingCallback {
    void onResult(UserWorkoutSession userWorkoutSession);
}
