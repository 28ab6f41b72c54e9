package app.realm2;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Schema migration run by Realm when the stored schema version differs from the configured one.
 */
public class SchemaMigration implements RealmMigration {
	@Override
	public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
		// oldVersion and newVersion are not consulted, so the same single step (dropping the stored
		// objects) runs for every upgrade path.
		realm.deleteAll();
	}
}
