/*
 * Prepares the local equipment database and registers the equipment background operations. init
 * must run before the static configuration is read, since it stays null until then. It initializes
 * Realm, builds a configuration for a named file at schema version 1 with the equipment module and
 * a migration, and then registers three operation classes by name.
 */
package app.storage.config;

import android.content.Context;

import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.realmmodules.MyEquipmentModuleRealm;

import asyncop.AsyncOpRegistry;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import app.realm2.SchemaMigration;
import app.sync3.AddEquipmentByQrCodeOp;
import app.sync3.AddEquipmentManualOp;
import app.sync3.RemoveEquipmentManualOp;

public class EquipmentRealmSetup {

    /**
     * Shared by code that opens the equipment database; each init call replaces it with a new
     * configuration.
     */
    public static RealmConfiguration configuration;

    public static void init(Context context) {
        // Initialize Realm
        Realm.init(context);
        // Create configuration
        configuration =
                // Set the name of the Realm database
                new RealmConfiguration.Builder().name("tg_equipment.realm")
                        // Set the schema version
                        .schemaVersion(1L)
                        // Add the equipment realm module
                        .modules(new MyEquipmentModuleRealm())
                        // Add the schema migration
                        .migration(new SchemaMigration())
                        .build();
        // Registration runs after the configuration is built, so both are ready once init returns.
        registerAsyncOps(context);
    }

    // Registers each equipment operation class under its operation name.
    private static void registerAsyncOps(Context context) {
        AsyncOpRegistry.getInstance(context.getApplicationContext())
                .register("com.solnotor.lorlalia.sdk.android.tg_equipment.asyncop.ADD_EQUIPMENT_BY_QRCODE", AddEquipmentByQrCodeOp.class);
        AsyncOpRegistry.getInstance(context.getApplicationContext())
                .register("com.solnotor.lorlalia.sdk.android.tg_equipment.asyncop.ADD_EQUIPMENT_MANUAL", AddEquipmentManualOp.class);
        AsyncOpRegistry.getInstance(context.getApplicationContext())
                .register("com.solnotor.lorlalia.sdk.android.tg_equipment.asyncop.REMOVE_EQUIPMENT_MANUAL", RemoveEquipmentManualOp.class);

    }
}
