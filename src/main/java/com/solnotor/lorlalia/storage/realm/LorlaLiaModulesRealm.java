package com.solnotor.lorlalia.storage.realm;

import app.realm.ChallengeJRealm;
import app.realm.ChallengeJsonRealm;
import app.realm.ChallengeKJsonRealm;
import app.realm.ChallengePJsonRealm;
import app.realm.FlaggedJsonRealm;
import app.realm.JsonStringRealm;
import app.realm.KeyedTimestampRealm;
import app.realm.MeasurementRealm;
import app.realm.TrainingJsonRealm;
import app.realm.UuidEntityRealm;
import app.data2.HrZoneStorage;

import io.realm.annotations.RealmModule;

/**
 * Realm module listing the stored model classes. A Realm opened with this module only knows the
 * classes named here, so any new stored class has to be added to this list.
 */
@RealmModule(classes = {
        UuidEntityRealm.class,
        JsonStringRealm.class,
        TrainingJsonRealm.class,
        ChallengeJsonRealm.class,
        ChallengePJsonRealm.class,
        FlaggedJsonRealm.class,
        ChallengeJRealm.class,
        ChallengeKJsonRealm.class,
        MeasurementRealm.class,
        KeyedTimestampRealm.class,
        HrZoneStorage.class
})
public class LorlaLiaModulesRealm {
}
