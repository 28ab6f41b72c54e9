package com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage;

import io.realm.annotations.RealmModule;

import app.model5.DataPointRealm;
import app.model5.ActivityRealm;
import app.model5.GoalRealm;
import app.model5.SettingsRealm;
import app.model5.MeasurementRealm;
import app.model5.PhotoRealm;
import app.model5.UserProfileRealm;

/**
 * Realm module class
 */
@RealmModule(classes = {UserProfileRealm.class, SettingsRealm.class, DataPointRealm.class, ActivityRealm.class, MeasurementRealm.class, GoalRealm.class, PhotoRealm.class}, library = true)
public class TgUserProfileModulesRealm {
}
