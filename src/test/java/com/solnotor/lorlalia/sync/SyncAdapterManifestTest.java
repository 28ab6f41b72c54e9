package com.solnotor.lorlalia.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.xmlpull.v1.XmlPullParser;

import app.equipment.storage.EquipmentDataStore;
import app.equipment.sync.EquipmentSyncScheduler;
import app.equipment.sync.EquipmentSyncService;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.SignedInMember;
import testsupport.SyncManagers;

/**
 * Jobs #101, #138 and #139 as Android finds them: each sync service of the manifest names, in its
 * sync-adapter XML, its own authority and the app's account type; a provider holds each authority
 * and an authenticator the account type. A sync the app asks for runs in the adapter named for its
 * authority.
 */
@RunWith(AppTestRunner.class)
public class SyncAdapterManifestTest {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Application app = RuntimeEnvironment.getApplication();

    /** An attribute of the XML that a service's meta-data names, as Android reads it (a string resource). */
    private String declared(ServiceInfo service, String metaData, String attribute) throws Exception {
        XmlResourceParser xml = app.getResources().getXml(service.metaData.getInt(metaData));
        while (xml.next() != XmlPullParser.START_TAG) {
        }
        return app.getString(xml.getAttributeResourceValue(ANDROID, attribute, 0));
    }

    private List<ResolveInfo> services(String action) {
        return app.getPackageManager().queryIntentServices(new Intent(action).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
    }

    /** The manifest's sync services by the authority each declares, all for the app's account type. */
    private Map<String, String> adaptersByAuthority() throws Exception {
        Map<String, String> adapters = new HashMap<>();
        for (ResolveInfo info : services("android.content.SyncAdapter")) {
            assertEquals(app.getString(R.string.account_type), declared(info.serviceInfo, "android.content.SyncAdapter", "accountType"));
            String authority = declared(info.serviceInfo, "android.content.SyncAdapter", "contentAuthority");
            assertNull("Android keeps one adapter per authority and account type", adapters.put(authority, info.serviceInfo.name));
        }
        return adapters;
    }

    @Test
    public void eachSyncServiceHasItsAuthorityWithAProviderAndTheAccountTypeHasAnAuthenticator() throws Exception {
        Map<String, String> adapters = adaptersByAuthority();

        assertEquals(com.solnotor.lorlalia.sdk.android.tg_user_profile.service.CloudSyncService.class.getName(), adapters.get(app.getString(R.string.performedActivityId)));
        assertEquals(com.solnotor.lorlalia.sdk.android.tg_workout_engine.service.CloudSyncService.class.getName(), adapters.get(app.getString(R.string.workoutSyncAuthority)));
        assertEquals(LorlaLiaSyncService.class.getName(), adapters.get(app.getString(R.string.dataSyncAuthority)));
        assertEquals(EquipmentSyncService.class.getName(), adapters.get(app.getString(R.string.syncAuthority)));
        for (String authority : adapters.keySet()) {
            assertNotNull(authority, app.getPackageManager().resolveContentProvider(authority, 0));
        }
        List<ResolveInfo> authenticators = services("android.accounts.AccountAuthenticator");
        assertEquals(1, authenticators.size());
        assertEquals(app.getString(R.string.account_type), declared(authenticators.get(0).serviceInfo, "android.accounts.AccountAuthenticator", "accountType"));
    }

    @Test
    public void theEquipmentSyncTheAppAsksForRunsInTheAdapterNamedForItsAuthority() throws Exception {
        Account account = SignedInMember.signIn(app);
        EquipmentSyncScheduler.requestSync(app);
        String authority = app.getString(R.string.syncAuthority);

        Class<? extends Service> service = Class.forName(adaptersByAuthority().get(authority)).asSubclass(Service.class);
        SyncManagers.startSync(service, authority, account, ShadowContentResolver.getStatus(account, authority).syncExtras);

        Backend.await("the equipment catalogue", () -> Arrays.asList(EquipmentDataStore.getInstance(app).getSuggestions()).contains("Treadmill Run 700"));
    }
}
