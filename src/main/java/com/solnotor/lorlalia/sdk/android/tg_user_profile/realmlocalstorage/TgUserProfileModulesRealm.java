package com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage;

import io.realm.annotations.RealmModule;

import realmmodels.DataPointRealm;
import realmmodels.ActivityRealm;
import realmmodels.GoalRealm;
import realmmodels.SettingsRealm;
import realmmodels.MeasurementRealm;
import realmmodels.PhotoRealm;
import realmmodels.UserProfileRealm;

/**
 * Realm module class
 */
@RealmModule(classes = {UserProfileRealm.class, SettingsRealm.class, DataPointRealm.class, ActivityRealm.class, MeasurementRealm.class, GoalRealm.class, PhotoRealm.class}, library = true)
public class TgUserProfileModulesRealm {
}
