// Stand-in for io.realm (Realm Java): the classes of a store as a migration sees them, by name. A
// class is known when the store holds objects of it or a migration created it.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The named class's schema, or null when the store does not know the class. */
    public RealmObjectSchema get(String className) {
        RealmObjectSchema schema = store.schemas.get(className);
        if (schema == null && !store.classesNamed(className).isEmpty()) {
            schema = RealmObjectSchema.fromClass(store, ModelInfo.of(store.classesNamed(className).get(0)));
            store.schemas.put(className, schema);
        }
        return schema;
    }

    public RealmObjectSchema create(String className) {
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(store, className);
        store.schemas.put(className, schema);
        return schema;
    }

    /** Removes the class and every stored object of it. */
    public void remove(String className) {
        if (!contains(className)) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        for (Class<?> clazz : store.classesNamed(className)) {
            store.deleteClass(clazz);
        }
        store.schemas.remove(className);
    }

    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        RealmObjectSchema schema = get(oldClassName);
        if (schema == null) {
            throw new IllegalArgumentException("Cannot rename class because it is not in this Realm: " + oldClassName);
        }
        store.schemas.remove(oldClassName);
        schema.className = newClassName;
        store.schemas.put(newClassName, schema);
        return schema;
    }

    public boolean contains(String className) {
        return store.schemas.containsKey(className) || !store.classesNamed(className).isEmpty();
    }

    public Set<RealmObjectSchema> getAll() {
        Set<String> names = new LinkedHashSet<>(store.schemas.keySet());
        for (Class<?> clazz : store.tables.keySet()) {
            names.add(ModelInfo.of(clazz).className);
        }
        Set<RealmObjectSchema> all = new LinkedHashSet<>();
        for (String name : names) {
            all.add(get(name));
        }
        return all;
    }
}
