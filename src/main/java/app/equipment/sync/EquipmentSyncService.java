package app.equipment.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the sync manager binds for the equipment authority (syncAuthority): it hands out
 * the EquipmentSyncAdapter's binder, one adapter per process.
 */
public class EquipmentSyncService extends Service {

    private static final Object lock = new Object();
    private static EquipmentSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new EquipmentSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
