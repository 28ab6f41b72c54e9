/*
 * Declares a Realm module listing the eleven persisted classes, so a Realm configuration built
 * with this module gets a schema holding exactly these types.
 */
package com.solnotor.lorlalia.storage.realm;

import app.realm.RecordEntryRealm;
import app.realm.ChallengeJsonRealm;
import app.realm.RecordCategoryInfoRealm;
import app.realm.Challenge2JsonRealm;
import app.realm.FlaggedJsonRealm;
import app.realm.JsonStringRealm;
import app.realm.KeyedTimestampRealm;
import app.realm.MeasurementRealm;
import app.realm.TrainingJsonRealm;
import app.realm.UuidEntityRealm;
import app.data2.HrZoneStorage;

import io.realm.annotations.RealmModule;

/**
 * Adding or removing a class here changes the stored schema, which Realm requires a migration for
 * on existing databases.
 */
@RealmModule(classes = {
        UuidEntityRealm.class,
        JsonStringRealm.class,
        TrainingJsonRealm.class,
        ChallengeJsonRealm.class,
        Challenge2JsonRealm.class,
        FlaggedJsonRealm.class,
        RecordEntryRealm.class,
        RecordCategoryInfoRealm.class,
        MeasurementRealm.class,
        KeyedTimestampRealm.class,
        HrZoneStorage.class
})
public class LorlaLiaModulesRealm {
}
