package app.usersync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.SyncResult;
import android.os.Bundle;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.model.TGUserProfile;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage.UserProfileStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.auth.AccountHelper;
import testsupport.AppTestRunner;
import testsupport.Eventually;
import testsupport.SignedInMember;

/**
 * Job #138, the profile sync: CloudSyncAdapter (bound by tg_user_profile's CloudSyncService) run
 * with the extras SyncScheduler asks for, against the stubs/ server; the profile lands in
 * UserProfileStorage, where the profile screens read it.
 */
@RunWith(AppTestRunner.class)
public class CloudSyncAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the profile sync as the sync manager does. */
    private SyncResult syncProfile(Account account) {
        Bundle extras = new Bundle();
        extras.putBoolean("sync_user_profile", true);
        SyncResult result = new SyncResult();
        // SyncScheduler asks for these syncs under the performedActivityId authority.
        String authority = app.getString(R.string.performedActivityId);
        ContentProviderClient provider = app.getContentResolver().acquireContentProviderClient(authority);
        new CloudSyncAdapter(app, true).onPerformSync(account, extras, authority, provider, result);
        provider.close();
        return result;
    }

    @Test
    public void theServerProfileIsStoredLocally() throws Exception {
        Account account = SignedInMember.signIn(app);

        SyncResult result = syncProfile(account);

        UserProfileStorage storage = UserProfileStorage.create(app);
        Eventually.waitFor("the stored profile", 10_000, () -> storage.getUserProfile() != null);
        assertEquals(0L, result.stats.numAuthExceptions + result.stats.numParseExceptions + result.stats.numIoExceptions);
        TGUserProfile profile = storage.getUserProfile();
        // first and last name and profile e-mail of the seed member, and its privacy setting
        assertEquals("Alex", profile.getUsername());
        assertEquals("Rossi", profile.getSurname());
        assertEquals(SignedInMember.EMAIL, profile.getCity());
        assertEquals("Friends", profile.getVisibility());
    }

    @Test
    public void aRefusedSessionCountsAsAnAuthFailureAndStoresNothing() throws Exception {
        Account account = SignedInMember.signIn(app);
        AccountHelper.setAuthToken2(app, account, "expired-session");

        SyncResult result = syncProfile(account);

        Eventually.waitFor("the refusal", 10_000, () -> result.stats.numAuthExceptions > 0);
        assertEquals(1L, result.stats.numAuthExceptions);
        assertNull(UserProfileStorage.create(app).getUserProfile());
    }
}
