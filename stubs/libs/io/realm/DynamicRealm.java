// Stand-in for io.realm (Realm Java): the schema-level view of a store that a migration is handed.
package io.realm;

public class DynamicRealm extends BaseRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }

    /** Deletes every stored object of the named class. */
    public void delete(String className) {
        checkIfValid();
        checkIfInTransaction();
        for (Class<?> clazz : store.classesNamed(className)) {
            store.deleteClass(clazz);
        }
    }
}
