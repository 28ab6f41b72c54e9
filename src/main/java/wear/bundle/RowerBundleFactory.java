/*
 * Starts an asynchronous operation that packs a rower exercise position together with the saved
 * account's user id and auth token. buildRowerBundle puts the activity's position into a Bundle
 * and hands it to the presenter under the operation name. When execute runs, buildOperationBundle
 * copies that position under a new key and adds the Base64-encoded credentials.
 */
package wear.bundle;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import asyncop.ActivityPresenter;
import asyncop.AsyncOperation;
import app.auth.AccountHelper;

public class RowerBundleFactory extends AsyncOperation {
    public static int buildRowerBundle(ActivityPresenter activityPresenter,
                                       WorkoutPhysicalActivity physicalActivity) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_physical_activity_position", physicalActivity.getPosition());

        // Returns whatever startOperation returns for the "BuildRowerBundleOp" name.
        return activityPresenter.startOperation("BuildRowerBundleOp", bundle);
    }

    @Override
    public Bundle execute(Context ctx, Bundle operationBundle) {
        return buildOperationBundle(ctx, operationBundle);
    }

    /**
     * Reads the position under the key written by buildRowerBundle. If the key is missing, getInt
     * yields 0.
     */
    public Bundle buildOperationBundle(Context ctx, Bundle operationBundle) {
        Account account = AccountHelper.getSavedAccount(ctx);

        Bundle bundle = new Bundle();

        bundle.putInt("args_current_exercise_position",
                operationBundle.getInt("args_physical_activity_position"));

        // getBytes() uses the platform default charset. Base64.DEFAULT wraps long output and ends
        // it with a newline.
        bundle.putByteArray("args_user_id", Base64.encode(
                AccountHelper.getUserId(ctx, account).getBytes(), Base64.DEFAULT));

        bundle.putByteArray("args_user_token", Base64.encode(
                AccountHelper.getAuthToken(ctx, account).getBytes(), Base64.DEFAULT));

        return bundle;
    }
}
