/*
 * Builds the three network clients used for an account: the biometrics, user and workout services.
 * Each client gets the application context, a new BaseHttpClient, the base_url string resource and
 * the caller's application id and account. One lazily created instance is shared by all callers
 * and keeps only the application context, so an Activity passed to getInstance is not retained.
 * Every create call builds a new client and caches nothing.
 */
package app.accounts;

import android.accounts.Account;
import android.content.Context;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import app.service.TrainingUserService;
import app.lorlalia.service.UserWebService;
import biometrics.BiometricsService;
import biometrics.client.BiometricsClient;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import services.gateway.UserApi;
import app.api.WorkoutApi;

public class ServiceProvider {
    private Context context;

    private ServiceProvider(Context context) {
        // The application context is kept rather than the given one because the instance sits in a
        // static field for the life of the process.
        this.context = context.getApplicationContext();
    }

    private static ServiceProvider instance;

    /**
     * Synchronized so that two first-time callers on different threads still get one instance.
     * Once it exists, the context argument is ignored.
     */
    public static synchronized ServiceProvider getInstance(Context context) {
        if (instance == null) instance = new ServiceProvider(context);
        return instance;
    }

    // an empty base URL resource is passed on as null
    public BiometricsService createPrimaryService(Account account, String applicationId) {
        // The resource is read on every call, so each client sees the current string value.
        String baseUrl = context.getString(R.string.base_url);
        BiometricsService biometricsService = new BiometricsClient(
                context,
                new BaseHttpClient(),
                baseUrl.length() == 0 ? null : baseUrl,
                applicationId,
                account);
        return biometricsService;
    }

    public UserApi createSecondaryService(Account account, String applicationId) {
        // Same base URL rule as createPrimaryService: an empty resource is passed on as null.
        String baseUrl = context.getString(R.string.base_url);
        UserApi userWebService = new UserWebService(
                context,
                new BaseHttpClient(),
                baseUrl.length() == 0 ? null : baseUrl,
                applicationId,
                account);
        return userWebService;
    }

    /**
     * Builds a new TrainingUserService with its own BaseHttpClient on each call and applies the
     * same empty-to-null base URL rule as the two methods above.
     */
    public WorkoutApi createTertiaryService(Account account, String applicationId) {
        String baseUrl = context.getString(R.string.base_url);
        WorkoutApi trainingUserService = new TrainingUserService(
                context,
                new BaseHttpClient(),
                baseUrl.length() == 0 ? null : baseUrl,
                applicationId,
                account);
        return trainingUserService;
    }
}
