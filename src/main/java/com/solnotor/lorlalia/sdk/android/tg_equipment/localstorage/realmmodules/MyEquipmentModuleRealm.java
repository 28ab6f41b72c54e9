package com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.realmmodules;

import io.realm.annotations.RealmModule;

import app.realm2.KeyValueEntry;
import app.realm2.RealmRecord;

/**
 * Realm module of the equipment store ("tg_equipment.realm", EquipmentRealmSetup): the equipment
 * records and the key/value entries (the classes MyEquipmentModuleRealmMediator covers).
 */
@RealmModule(classes = {RealmRecord.class, KeyValueEntry.class}, library = true)
public class MyEquipmentModuleRealm {
}
