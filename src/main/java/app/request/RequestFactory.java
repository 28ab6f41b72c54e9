/*
 * Hands out one shared factory that builds service request objects. Each create method passes the
 * stored Context and SdkInstance.getInstance() to a new service together with its own arguments
 * and the Account given by the caller. The constructor loads the saved account and calls
 * AccountHelper.getUserId once, when getInstance first builds the factory.
 */
package app.request;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.challenges.ChallengeService;
import app.challenges.UserChallengeService;
import app.client.SdkInstance;
import app.lorlalia.service.FacilityService;
import app.lorlalia.service.RemoteApplicationService;
import app.service.TrainingUserService;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class RequestFactory {
    private static RequestFactory instance = null;
    private Context context;
    private Account account;

    /**
     * The constructor is private, so an instance exists only through getInstance, built with the
     * context from its first call.
     */
    private RequestFactory(Context context){
        this.context = context;
        this.account = AccountHelper.getSavedAccount(context);
        AccountHelper.getUserId(context, this.account);
    }

    public static synchronized RequestFactory getInstance(Context context){
        if(instance == null)
            instance = new RequestFactory(context);
        return instance;
    }

    public ChallengeService createSessionRequest(String msisdn, Account account) {
        return new ChallengeService(context, SdkInstance.getInstance(), null, msisdn, account);
    }

    public UserChallengeService createLoginRequest(String verificationCode, Account account) {
        return new UserChallengeService(context, SdkInstance.getInstance(), null, verificationCode, account);
    }

    public RemoteApplicationService createAppRequest(Account account) {
        // The application key is read from a string resource each time a request is built.
        String APP_KEY = context.getString(R.string.lorlalia_app_id);
        return new RemoteApplicationService(context, SdkInstance.getInstance(), null, APP_KEY, account);
    }

    /**
     * Unlike the other services, FacilityService receives no null argument, only the pairing code
     * and the user id.
     */
    public FacilityService createPairRequest(String code, String userId, Account account) {
        return new FacilityService(context, SdkInstance.getInstance(), code, userId, account);
    }

    public TrainingUserService createUserRequest(String facilityId, Account account) {
        return new TrainingUserService(context, SdkInstance.getInstance(), null, facilityId, account);
    }
}
