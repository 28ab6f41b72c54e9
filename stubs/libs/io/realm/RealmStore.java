// Stand-in for io.realm (Realm Java): the in-memory "Realm file" behind a configuration path. It
// holds the stored objects by class, upserts by primary key, deletes, keeps one write transaction
// at a time (rolled back on cancel by restoring a snapshot), counts open instances and tracks the
// schema version, running the configuration's migration when the version goes up.
package io.realm;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    /** Every store, by the canonical path of its configuration. */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Stored (managed) objects, by identity, to the store that holds them. */
    private static final Map<Object, RealmStore> MANAGED = new IdentityHashMap<>();
    /** Objects deleted from a store: still managed, no longer valid. */
    private static final WeakIdentitySet DELETED = new WeakIdentitySet();

    static final Object LOCK = RealmStore.class;

    final String path;
    long schemaVersion = -1;
    final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    /** Schema entries made or changed by migrations, by class name. */
    final Map<String, RealmObjectSchema> schemas = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Thread, Realm> threadInstances = new HashMap<>();
    private int openInstances;
    private Snapshot snapshot;

    private RealmStore(String path) {
        this.path = path;
    }

    /** The store for a configuration, made on first use; a raised schema version runs the migration. */
    static RealmStore open(RealmConfiguration configuration) {
        RealmStore store;
        synchronized (LOCK) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration.getPath());
                store.schemaVersion = configuration.getSchemaVersion();
                STORES.put(configuration.getPath(), store);
                return store;
            }
        }
        long stored = store.schemaVersion;
        long wanted = configuration.getSchemaVersion();
        if (wanted < stored) {
            throw new IllegalArgumentException(String.format(
                    "Provided schema version %d is less than last set version %d.", wanted, stored));
        }
        if (wanted > stored) {
            store.beginWrite();
            boolean done = false;
            try {
                if (wanted > store.schemaVersion) {
                    if (configuration.getMigration() != null) {
                        DynamicRealm dynamicRealm = new DynamicRealm(configuration, store);
                        configuration.getMigration().migrate(dynamicRealm, store.schemaVersion, wanted);
                    }
                    store.schemaVersion = wanted;
                }
                done = true;
            } finally {
                if (done) {
                    store.commitWrite();
                } else {
                    store.cancelWrite();
                }
            }
        }
        return store;
    }

    /** Drops the store of a configuration; false when there was none. Open instances forbid it. */
    static boolean delete(RealmConfiguration configuration) {
        synchronized (LOCK) {
            RealmStore store = STORES.get(configuration.getPath());
            if (store == null) {
                return false;
            }
            if (store.openInstances > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remember to close() all the instances of the Realm before deleting its file: " + store.path);
            }
            store.clearAll();
            STORES.remove(configuration.getPath());
            return true;
        }
    }

    // ---- instances ----

    /** The Realm of the calling thread for this store; a second call on the same thread shares it. */
    Realm instanceForThread(RealmConfiguration configuration) {
        synchronized (LOCK) {
            Realm realm = threadInstances.get(Thread.currentThread());
            if (realm == null) {
                realm = new Realm(configuration, this);
                threadInstances.put(Thread.currentThread(), realm);
                openInstances++;
            } else {
                realm.referenceCount++;
            }
            return realm;
        }
    }

    void instanceClosed(BaseRealm realm) {
        synchronized (LOCK) {
            if (threadInstances.values().remove(realm)) {
                openInstances--;
            }
        }
    }

    // ---- transactions ----

    void beginWrite() {
        writeLock.lock();
        synchronized (LOCK) {
            snapshot = new Snapshot(this);
        }
    }

    void commitWrite() {
        synchronized (LOCK) {
            snapshot = null;
        }
        writeLock.unlock();
    }

    void cancelWrite() {
        synchronized (LOCK) {
            if (snapshot != null) {
                snapshot.restore(this);
                snapshot = null;
            }
        }
        writeLock.unlock();
    }

    boolean isWriting() {
        return writeLock.isHeldByCurrentThread();
    }

    // ---- reading ----

    /** The stored objects of a class, in insertion order (a copy: safe to iterate while deleting). */
    @SuppressWarnings("unchecked")
    <E> List<E> all(Class<E> clazz) {
        synchronized (LOCK) {
            List<Object> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
        }
    }

    boolean isEmpty() {
        synchronized (LOCK) {
            for (List<Object> table : tables.values()) {
                if (!table.isEmpty()) {
                    return false;
                }
            }
            return true;
        }
    }

    static RealmStore storeOf(Object object) {
        synchronized (LOCK) {
            return MANAGED.get(object);
        }
    }

    static boolean isManaged(Object object) {
        synchronized (LOCK) {
            return MANAGED.containsKey(object) || DELETED.contains(object);
        }
    }

    static boolean isDeleted(Object object) {
        synchronized (LOCK) {
            return DELETED.contains(object);
        }
    }

    // ---- writing ----

    /**
     * Stores object (and the models it links to), returning the stored instance. With update, an
     * object whose primary key is already stored updates that stored object in place; without it,
     * the key clash throws.
     */
    Object copyIn(Object object, boolean update, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        Object already = done.get(object);
        if (already != null) {
            return already;
        }
        synchronized (LOCK) {
            ModelInfo info = ModelInfo.of(object.getClass());
            if (MANAGED.get(object) == this) {
                // already stored here: only the links it holds may still need storing
                done.put(object, object);
                for (Field f : info.fields) {
                    Object value = ModelInfo.get(f, object);
                    if (value instanceof RealmModel || value instanceof RealmList) {
                        ModelInfo.set(f, object, copyValueIn(value, update, done));
                    }
                }
                return object;
            }
            Object target = null;
            if (info.primaryKey != null) {
                Object key = ModelInfo.get(info.primaryKey, object);
                target = findByPrimaryKey(info, key);
                if (target != null && !update) {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
                }
            } else if (update) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + info.clazz);
            }
            boolean isNew = target == null;
            if (isNew) {
                target = ModelInfo.newInstance(object.getClass());
            }
            done.put(object, target);
            for (Field f : info.fields) {
                ModelInfo.set(f, target, copyValueIn(ModelInfo.get(f, object), update, done));
            }
            if (isNew) {
                tables.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(target);
                MANAGED.put(target, this);
            }
            return target;
        }
    }

    private Object copyValueIn(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            // a linked object without a primary key is stored as a new object, as Realm does
            boolean linkUpdate = update && ModelInfo.of(value.getClass()).primaryKey != null;
            return copyIn(value, linkUpdate, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> copy = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                copy.add(copyValueIn(element, update, done));
            }
            return copy;
        }
        return ModelInfo.copyValue(value);
    }

    private Object findByPrimaryKey(ModelInfo info, Object key) {
        List<Object> table = tables.get(info.clazz);
        if (table == null) {
            return null;
        }
        for (Object stored : table) {
            if (RealmQuery.valuesEqual(ModelInfo.get(info.primaryKey, stored), key, Case.SENSITIVE)) {
                return stored;
            }
        }
        return null;
    }

    void deleteObject(Object object) {
        synchronized (LOCK) {
            if (MANAGED.get(object) != this) {
                return;
            }
            List<Object> table = tables.get(object.getClass());
            if (table != null) {
                for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
                    if (it.next() == object) {
                        it.remove();
                        break;
                    }
                }
            }
            MANAGED.remove(object);
            DELETED.add(object);
        }
    }

    void deleteClass(Class<?> clazz) {
        synchronized (LOCK) {
            List<Object> table = tables.get(clazz);
            if (table != null) {
                for (Object object : table) {
                    MANAGED.remove(object);
                    DELETED.add(object);
                }
                table.clear();
            }
        }
    }

    void deleteAll() {
        synchronized (LOCK) {
            for (Class<?> clazz : new ArrayList<>(tables.keySet())) {
                deleteClass(clazz);
            }
        }
    }

    private void clearAll() {
        deleteAll();
        tables.clear();
        schemas.clear();
    }

    /** Classes stored here whose schema name is className. */
    List<Class<?>> classesNamed(String className) {
        synchronized (LOCK) {
            List<Class<?>> result = new ArrayList<>();
            for (Class<?> clazz : tables.keySet()) {
                if (ModelInfo.of(clazz).className.equals(className)) {
                    result.add(clazz);
                }
            }
            return result;
        }
    }

    /** The state at the start of a write transaction: each table and each stored object's fields. */
    private static final class Snapshot {
        private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        private final Map<Object, Object[]> values = new IdentityHashMap<>();
        private final Map<RealmList<?>, List<Object>> lists = new IdentityHashMap<>();
        private final Map<String, RealmObjectSchema> schemas;
        private final long schemaVersion;

        Snapshot(RealmStore store) {
            for (Map.Entry<Class<?>, List<Object>> table : store.tables.entrySet()) {
                tables.put(table.getKey(), new ArrayList<>(table.getValue()));
                ModelInfo info = ModelInfo.of(table.getKey());
                for (Object object : table.getValue()) {
                    Object[] fieldValues = new Object[info.fields.size()];
                    for (int i = 0; i < fieldValues.length; i++) {
                        Object value = ModelInfo.get(info.fields.get(i), object);
                        fieldValues[i] = value;
                        if (value instanceof RealmList) {
                            lists.put((RealmList<?>) value, new ArrayList<>((RealmList<?>) value));
                        }
                    }
                    values.put(object, fieldValues);
                }
            }
            schemas = new LinkedHashMap<>(store.schemas);
            schemaVersion = store.schemaVersion;
        }

        @SuppressWarnings("unchecked")
        void restore(RealmStore store) {
            Set<Object> kept = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
            kept.addAll(values.keySet());
            for (List<Object> table : store.tables.values()) {
                for (Object object : table) {
                    if (!kept.contains(object)) {
                        MANAGED.remove(object);
                        DELETED.add(object);
                    }
                }
            }
            store.tables.clear();
            store.tables.putAll(tables);
            for (Map.Entry<Object, Object[]> entry : values.entrySet()) {
                Object object = entry.getKey();
                ModelInfo info = ModelInfo.of(object.getClass());
                Object[] fieldValues = entry.getValue();
                for (int i = 0; i < fieldValues.length; i++) {
                    ModelInfo.set(info.fields.get(i), object, fieldValues[i]);
                }
                MANAGED.put(object, store);
                DELETED.remove(object);
            }
            for (Map.Entry<RealmList<?>, List<Object>> entry : lists.entrySet()) {
                RealmList<Object> list = (RealmList<Object>) entry.getKey();
                list.clear();
                list.addAll(entry.getValue());
            }
            store.schemas.clear();
            store.schemas.putAll(schemas);
            store.schemaVersion = schemaVersion;
        }
    }

    /** A set of objects by identity that does not keep them alive. */
    private static final class WeakIdentitySet {
        private final ReferenceQueue<Object> queue = new ReferenceQueue<>();
        private final Set<Ref> refs = new HashSet<>();

        private static final class Ref extends WeakReference<Object> {
            private final int hash;

            Ref(Object referent, ReferenceQueue<Object> queue) {
                super(referent, queue);
                hash = System.identityHashCode(referent);
            }

            @Override
            public int hashCode() {
                return hash;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Ref)) {
                    return false;
                }
                Object referent = get();
                return referent != null && referent == ((Ref) other).get();
            }
        }

        private void expunge() {
            java.lang.ref.Reference<?> ref;
            while ((ref = queue.poll()) != null) {
                refs.remove(ref);
            }
        }

        void add(Object object) {
            expunge();
            refs.add(new Ref(object, queue));
        }

        void remove(Object object) {
            expunge();
            refs.remove(new Ref(object, null));
        }

        boolean contains(Object object) {
            expunge();
            return refs.contains(new Ref(object, null));
        }
    }

    /** Detached copies of stored objects, down to maxDepth links. */
    static Object copyOut(Object object, int depth, int maxDepth, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        Object already = done.get(object);
        if (already != null) {
            return already;
        }
        ModelInfo info = ModelInfo.of(object.getClass());
        Object copy = ModelInfo.newInstance(object.getClass());
        done.put(object, copy);
        for (Field f : info.fields) {
            Object value = ModelInfo.get(f, object);
            if (value instanceof RealmModel) {
                value = depth < maxDepth ? copyOut(value, depth + 1, maxDepth, done) : null;
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                if (depth < maxDepth) {
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmModel
                                ? copyOut(element, depth + 1, maxDepth, done)
                                : ModelInfo.copyValue(element));
                    }
                }
                value = list;
            } else {
                value = ModelInfo.copyValue(value);
            }
            ModelInfo.set(f, copy, value);
        }
        return copy;
    }

    static Map<Object, Object> identityMap() {
        return new IdentityHashMap<>();
    }
}
