package testsupport;

import android.accounts.Account;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.core.model.LoginResponse;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.LoginRequest;
import com.solnotor.lorlalia.v2.data.facility.local.database.FacilityDatabase;
import com.solnotor.lorlalia.v2.data.user.local.database.UserProfileDatabase;

import app.accounts.ServiceProvider;
import app.network.Resource2;
import app.user.UserService;
import com.solnotor.lorlalia.sdk.android.arch.core.Status;
import com.solnotor.lorlalia.storage.DataStorage;
import com.solnotor.lorlalia.v2.data.user.local.UserStorage;
import com.solnotor.lorlalia.v2.utils.AppVersionConfig;
import io.LorlaLiaUserRepository;
import app.auth.AccountHelper;
import app.equipment.storage.EquipmentDataStore;
import app.request.RequestFactory;
import app.json.model.PreferencesJsonParser;
import app.lorlalia.service.RemoteApplicationService;
import stubserver.StubServer;

/**
 * A member signed in against the stubs/ server the way the app keeps a session: an Android account
 * named after the e-mail, saved as the current one, holding the session token that the
 * Application/Login call answers and the member's user id.
 */
public final class SignedInMember {

    /** The first member of stubs/server/seed.json. */
    public static final String EMAIL = "member@example.com";
    public static final String PASSWORD = "Secret123";
    public static final String USER_ID = "u-1001";

    private SignedInMember() {
    }

    /**
     * Starts the server from its seed and signs the seed member in. Each Robolectric test runs a new
     * Application in the same JVM, so the process-wide singletons that keep the previous test's
     * context (and with it its accounts and stores) are dropped first.
     */
    public static Account signIn(Context context) throws Exception {
        // the Room database too: it would serve the previous test's cached club tiles for an hour
        drop(UserProfileDatabase.class, "INSTANCE");
        // and the club profiles: a club cached without its shop licence would skip the product check of a booking
        drop(FacilityDatabase.class, "INSTANCE");
        // and the payments one: it kept an earlier test's Application, and a transaction that test left behind could hold it for good
        drop(com.solnotor.lorlalia.payments.database.PaymentDatabase.class, "instance");
        StubServer.start().reset();
        // (the heart-rate tracker's too: the manager sent its commands to, and the storages wrote in, the first test's Application)
        for (Class<?> singleton : new Class<?>[] {ServiceProvider.class, RequestFactory.class, EquipmentDataStore.class,
                com.solnotor.sdk.btleheartrate.BleHeartRateManager.class, com.solnotor.sdk.btleheartrate.HeartRateStorage.class,
                heartrate.storage.HeartRatePathRepository.class}) {
            drop(singleton, "instance");
        }
        // the data sync service's adapter: it kept the first syncing test's Application, so later syncs read that test's accounts and stores
        drop(com.solnotor.lorlalia.sync.LorlaLiaSyncService.class, "syncAdapter");
        // the local broadcasts: the manager kept the first test's context, so earlier tests' screens (Home's workout bar) still received them
        drop(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance");
        // the view models' factory: it keeps the first test's Application, so a view model's calls sent that test's session
        drop(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        // the local-change listeners of earlier tests' screens: a change sent now made them call the server with their old session
        Field listeners = localchanges.LocalChangesManager.class.getDeclaredField("observers");
        listeners.setAccessible(true);
        ((java.util.Map<?, ?>) listeners.get(null)).clear();
        // the rate-the-app counters, as a new process's Application.onCreate makes them
        app.ui.RatingPromptManager.Companion.setSharedInstance(null);
        app.ui.RatingPromptManager.Companion.getOrCreate(context);
        reflection.AppComponents.Companion.release();
        return signIn(context, EMAIL, PASSWORD);
    }

    /**
     * Makes [clubId] the member's current club through the app's user repository, as choosing it in
     * My clubs does, and answers the repository's final (non-loading) result.
     */
    public static Resource2<?> chooseClub(Context context, String clubId) {
        LorlaLiaUserRepository repository = new LorlaLiaUserRepository(context, DataStorage.newInstance(context),
                new UserStorage(context), new UserService(context, AppVersionConfig.INSTANCE));
        AtomicReference<Resource2<?>> answer = new AtomicReference<>();
        repository.changeFacility(clubId).observeForever(it -> {
            if (it != null && it.getStatus() != Status.LOADING) answer.set(it);
        });
        Backend.await("the choice of club " + clubId, () -> answer.get() != null);
        return answer.get();
    }

    /** Sets a process-wide static field of [owner] back to null, as a new process starts without it. */
    private static void drop(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static Account signIn(Context context, String email, String password) throws Exception {
        Account account = AccountHelper.addAccount(context, email);
        AccountHelper.saveAccountName(context, account);
        RemoteApplicationService service = new RemoteApplicationService(context, new BaseHttpClient(), null,
                context.getString(R.string.lorlalia_app_id), account);
        PreferencesJsonParser reply = service.login(new LoginRequest().setUsername(email).setPassword(password));
        if (reply == null || reply.getErrors() != null || reply.getData() == null) {
            throw new IllegalStateException("sign-in refused: " + (reply == null ? "no answer" : reply.getErrors()));
        }
        LoginResponse login = reply.getData();
        AccountHelper.setUserId(context, account, login.getUserContext().getId());
        return account;
    }
}
