// Stand-in for io.realm (Realm Java): the step a configuration runs when its schema version is
// raised above the stored one.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
