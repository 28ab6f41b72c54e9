// Stand-in for io.realm (Realm Java): an in-memory Realm. Each configuration (directory + name)
// has one store holding the model objects by class; instances are shared per thread and counted
// until closed. Writes (copy/insert, deletes) need a write transaction; queries run over the
// stored objects. Stored objects are plain instances of the model classes (no proxies).
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {

    public static final String DEFAULT_REALM_NAME = RealmConfiguration.DEFAULT_REALM_NAME;

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    /** The block run by executeTransaction inside a write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    /** Sets up Realm for the app: configurations made afterwards keep their data in its files directory. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File defaultDirectory() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return applicationContext.getFilesDir();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return RealmStore.open(configuration).instanceForThread(configuration);
    }

    /** Deletes the data of a configuration; every instance of it must be closed. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    /** Runs the block in a write transaction: committed when it returns, cancelled when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    private void checkWrite(Object object) {
        checkIfValid();
        checkIfInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    /** Stores a copy of object (and the models it links to); returns the stored object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkWrite(object);
        return (E) store.copyIn(object, false, RealmStore.identityMap());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        checkWrite(objects);
        Map<Object, Object> done = RealmStore.identityMap();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            checkWrite(object);
            stored.add((E) store.copyIn(object, false, done));
        }
        return stored;
    }

    /** Like copyToRealm, but an object whose primary key is stored updates the stored one. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkWrite(object);
        return (E) store.copyIn(object, true, RealmStore.identityMap());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        checkWrite(objects);
        Map<Object, Object> done = RealmStore.identityMap();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            checkWrite(object);
            stored.add((E) store.copyIn(object, true, done));
        }
        return stored;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkWrite(objects);
        Map<Object, Object> done = RealmStore.identityMap();
        for (RealmModel object : objects) {
            checkWrite(object);
            store.copyIn(object, false, done);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkWrite(objects);
        Map<Object, Object> done = RealmStore.identityMap();
        for (RealmModel object : objects) {
            checkWrite(object);
            store.copyIn(object, true, done);
        }
    }

    /** A detached (unmanaged) deep copy of a stored object. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        checkIfValid();
        checkManagedForCopy(realmObject, maxDepth);
        return (E) RealmStore.copyOut(realmObject, 0, maxDepth, RealmStore.identityMap());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects, int maxDepth) {
        checkIfValid();
        if (realmObjects == null) {
            return new ArrayList<>();
        }
        Map<Object, Object> done = RealmStore.identityMap();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            checkManagedForCopy(object, maxDepth);
            copies.add((E) RealmStore.copyOut(object, 0, maxDepth, done));
        }
        return copies;
    }

    private static void checkManagedForCopy(Object object, int maxDepth) {
        if (maxDepth < 0) {
            throw new IllegalArgumentException("maxDepth must be > 0. It was: " + maxDepth);
        }
        if (object == null || !RealmStore.isManaged(object) || RealmStore.isDeleted(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    /** Deletes every stored object of a class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        checkIfInTransaction();
        store.deleteClass(clazz);
    }
}
