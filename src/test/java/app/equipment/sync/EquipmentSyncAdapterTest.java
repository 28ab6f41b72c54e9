package app.equipment.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;
import android.content.SyncResult;

import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel.TGGenericEquipmentItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.auth.AccountHelper;
import app.equipment.storage.EquipmentDataStore;
import app.storage.config.EquipmentRealmSetup;
import testsupport.AppTestRunner;
import testsupport.SignedInMember;

/**
 * Job #101, the equipment catalogue sync the splash screen runs (DefaultSplash): the catalogue and
 * the member's own equipment come from the stubs/ server into the equipment Realm store.
 */
@RunWith(AppTestRunner.class)
public class EquipmentSyncAdapterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The equipment store's Realm configuration, as the app sets it up before the splash syncs.
        EquipmentRealmSetup.init(app);
    }

    private static List<String> names(List<TGGenericEquipmentItem> items) {
        List<String> names = new ArrayList<>();
        for (TGGenericEquipmentItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void theCatalogueAndTheMembersEquipmentAreStored() throws Exception {
        Account account = SignedInMember.signIn(app);

        assertTrue(EquipmentSyncAdapter.syncAllEquipment(app, account, new SyncResult()));
        assertTrue(EquipmentSyncAdapter.syncMyEquipment(app, account, new SyncResult()));

        EquipmentDataStore store = EquipmentDataStore.getInstance(app);
        List<String> all = names(store.getAllEquipmentItem(null, null));
        assertEquals(3, all.size());
        assertTrue(all.containsAll(Arrays.asList("Treadmill Run 700", "Chest Press", "Rower")));
        // the text filter looks at the name and the type name
        assertEquals(Arrays.asList("Rower"), names(store.getAllEquipmentItem("rower", null)));
        // the member's own equipment (seed: eq-1, the treadmill)
        assertEquals(Arrays.asList("Treadmill Run 700"), names(store.getAllMyEquipmentItem()));
        // the search suggestions are the names and type names of the catalogue
        assertTrue(Arrays.asList(store.getSuggestions()).contains("Chest Press"));
    }

    @Test
    public void aCatalogueTheServerUpdatedSinceTheLastSyncIsFetched() throws Exception {
        Account account = SignedInMember.signIn(app);
        SyncResult result = new SyncResult();

        // the app asks for the catalogue's last update without a session
        assertTrue(EquipmentSyncAdapter.syncEquipmentLastUpdate(app, account, result));

        assertEquals(0L, result.stats.numAuthExceptions);
        assertEquals(3, EquipmentDataStore.getInstance(app).getAllEquipmentItem(null, null).size());
    }

    @Test
    public void aCatalogueWhoseFetchFailedIsFetchedAtTheNextCheck() throws Exception {
        Account account = SignedInMember.signIn(app);
        String session = AccountHelper.getAuthToken(app, account);
        AccountHelper.setAuthToken2(app, account, "expired-session");

        // the last update is read, but the catalogue fetch is refused
        assertFalse(EquipmentSyncAdapter.syncEquipmentLastUpdate(app, account, new SyncResult()));

        AccountHelper.setAuthToken2(app, account, session);
        assertTrue(EquipmentSyncAdapter.syncEquipmentLastUpdate(app, account, new SyncResult()));
        assertEquals(3, EquipmentDataStore.getInstance(app).getAllEquipmentItem(null, null).size());
    }

    @Test
    public void aRefusedSessionStopsTheSyncAndStoresNothing() throws Exception {
        Account account = SignedInMember.signIn(app);
        AccountHelper.setAuthToken2(app, account, "expired-session");
        SyncResult result = new SyncResult();

        assertFalse(EquipmentSyncAdapter.syncAllEquipment(app, account, result));

        assertEquals(1L, result.stats.numAuthExceptions);
        assertTrue(EquipmentDataStore.getInstance(app).getAllEquipmentItem(null, null).isEmpty());
    }
}
