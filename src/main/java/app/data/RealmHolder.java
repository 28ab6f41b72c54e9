/*
 * Builds and keeps the shared Realm configuration for the tg_user_profile.realm file, so initRealm
 * must run before anything reads the static field.
 */
package app.data;

import android.content.Context;

import com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage.TgUserProfileModulesRealm;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import realm.migration.FacilityRealmMigration;

public class RealmHolder {

    public static RealmConfiguration realm;

    public static void initRealm(Context applicationContext){
        Realm.init(applicationContext);
        RealmConfiguration.Builder config = new RealmConfiguration.Builder()
                .name("tg_user_profile.realm")
                .schemaVersion(9L)
                .migration(new FacilityRealmMigration())
                .modules(new TgUserProfileModulesRealm());
        // With deleteRealmIfMigrationNeeded set, Realm clears and recreates the file instead of
        // throwing a migration-needed error.
        realm = config.deleteRealmIfMigrationNeeded().build();
        
    }

}
