package testsupport;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBinder;

/** What Android's sync manager does with a sync service: it binds it and calls ISyncAdapter.startSync on its binder, as the system. */
public final class SyncManagers {

    private SyncManagers() {
    }

    public static void startSync(Class<? extends Service> service, String authority, Account account, Bundle extras) throws Exception {
        IBinder binder = Robolectric.buildService(service).create().get().onBind(new Intent("android.content.SyncAdapter"));
        Object adapter = Class.forName("android.content.ISyncAdapter$Stub").getMethod("asInterface", IBinder.class).invoke(null, binder);
        Method startSync = Class.forName("android.content.ISyncAdapter").getMethod("startSync",
                Class.forName("android.content.ISyncContext"), String.class, Account.class, Bundle.class);
        // the adapter takes sync requests from the system's sync manager only
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        startSync.invoke(adapter, null, authority, account, extras);
    }
}
