/*
 * Routes Realm's per-model operations for two model classes, RealmRecord and KeyValueEntry, to the
 * class paired with each. Every method first finds the model class. It takes it from the argument,
 * or from an object's class, or from that class's superclass when the object is a
 * RealmObjectProxy. An if-else chain then calls the paired class's static method of the same
 * purpose, or constructs the paired class in newInstance. MODEL_CLASSES, the schema map and every
 * chain list the same two classes, and anything else ends in the exception from
 * getMissingProxyClassException. Only newInstance touches shared state: it fills the BaseRealm
 * object context before construction and clears it afterwards.
 */
package io.realm;

import app.realm2.KeyValueEntry;
import app.realm2.RealmRecord;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A model added to this module must go into MODEL_CLASSES, the schema map and every if-else chain
 * together, or the chain that lacks it throws the missing-proxy exception.
 */
@io.realm.annotations.RealmModule
class MyEquipmentModuleRealmMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Built once with capacity 2, matching the two classes added, and wrapped as unmodifiable so
     * getModelClasses can return the same instance to every caller.
     */
    private static final Set<Class<? extends io.realm.RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends io.realm.RealmModel>> modelClasses = new HashSet<Class<? extends io.realm.RealmModel>>(2);
        modelClasses.add(RealmRecord.class);
        modelClasses.add(KeyValueEntry.class);
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Passes obj, its model's column info read from the realm's schema, and the update flag, cache
     * and import flags unchanged to the paired copyOrUpdate. For example, a KeyValueEntry proxy
     * yields KeyValueEntry, so its column info is cast to i0_2.a_2.
     */
    @Override
    public <E extends io.realm.RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<io.realm.RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // obj is either a generated proxy, whose superclass is the model class, or the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof io.realm.internal.RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(RealmRecord.class)) {
            return clazz.cast(k0_2.copyOrUpdate(realm, (k0_2.a_2) realm.getSchema().getColumnInfo(RealmRecord.class), (RealmRecord) obj, update, cache, flags));
        } else if (clazz.equals(KeyValueEntry.class)) {
            return clazz.cast(i0_2.copyOrUpdate(realm, (i0_2.a_2) realm.getSchema().getColumnInfo(KeyValueEntry.class), (KeyValueEntry) obj, update, cache, flags));
        } else {
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds column info against the given OsSchemaInfo through the paired createColumnInfo; the
     * class argument is checked before any comparison.
     */
    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends io.realm.RealmModel> clazz, io.realm.internal.OsSchemaInfo schema) {
        io.realm.internal.RealmProxyMediator.checkClass(clazz);

        if (clazz.equals(RealmRecord.class)) {
            return k0_2.createColumnInfo(schema);
        } else if (clazz.equals(KeyValueEntry.class)) {
            return i0_2.createColumnInfo(schema);
        } else {
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always reads the class from the superclass with no instanceof test, so an object whose
     * direct superclass is not RealmRecord or KeyValueEntry gets the missing-proxy exception; 0 is
     * passed as the starting depth with maxDepth.
     */
    @Override
    public <E extends io.realm.RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<io.realm.RealmModel, io.realm.internal.RealmObjectProxy.CacheData<io.realm.RealmModel>> cache) {
        // realmObject is a generated proxy, whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(RealmRecord.class)) {
            return clazz.cast(k0_2.createDetachedCopy((RealmRecord) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KeyValueEntry.class)) {
            return clazz.cast(i0_2.createDetachedCopy((KeyValueEntry) realmObject, 0, maxDepth, cache));
        } else {
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new two-entry map on each call; its keys match MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> map = new HashMap<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo>(2);
        map.put(RealmRecord.class, k0_2.getExpectedObjectSchemaInfo());
        map.put(KeyValueEntry.class, i0_2.getExpectedObjectSchemaInfo());
        return map;
    }

    @Override
    public Set<Class<? extends io.realm.RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Reports a fixed name string that differs from the Java simple name: RealmRecord.class gives
     * EquipmentItemRealm, and KeyValueEntry.class gives EquipmentDisplayRealm.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends io.realm.RealmModel> clazz) {
        io.realm.internal.RealmProxyMediator.checkClass(clazz);

        if (clazz.equals(RealmRecord.class)) {
            return "EquipmentItemRealm";
        } else if (clazz.equals(KeyValueEntry.class)) {
            return "EquipmentDisplayRealm";
        } else {
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through the paired insert, passing the caller's cache through untouched.
     */
    @Override
    public void insert(Realm realm, io.realm.RealmModel object, Map<io.realm.RealmModel, Long> cache) {
        // object is either a generated proxy, whose superclass is the model class, or the model class itself
        @SuppressWarnings("unchecked") Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(RealmRecord.class)) {
            k0_2.insert(realm, (RealmRecord) object, cache);
        } else if (clazz.equals(KeyValueEntry.class)) {
            i0_2.insert(realm, (KeyValueEntry) object, cache);
        } else {
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Takes the model class from the first element only, so the collection is treated as holding
     * one class; an empty collection inserts nothing and throws nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends io.realm.RealmModel> objects) {
        Iterator<? extends io.realm.RealmModel> iterator = objects.iterator();
        java.util.HashMap<io.realm.RealmModel, Long> cache = new java.util.HashMap<io.realm.RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  We access the first object to find the class for all of them.
            io.realm.RealmModel object = iterator.next();
            // object is either a generated proxy, whose superclass is the model class, or the model class itself
            @SuppressWarnings("unchecked") Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(RealmRecord.class)) {
                k0_2.insert(realm, (RealmRecord) object, cache);
            } else if (clazz.equals(KeyValueEntry.class)) {
                i0_2.insert(realm, (KeyValueEntry) object, cache);
            } else {
                throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
            }
            // The iterator is already past the first element, so the rest go to the same paired
            // class in one call and the first is not passed again.
            if (iterator.hasNext()) {
                if (clazz.equals(RealmRecord.class)) {
                    k0_2.insert(realm, iterator, cache);
                } else if (clazz.equals(KeyValueEntry.class)) {
                    i0_2.insert(realm, iterator, cache);
                } else {
                    throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * The paired constructors take no arguments, so the realm, row, column info, default-value
     * flag and excluded field names are supplied by filling the object context before
     * construction.
     */
    @Override
    public <E extends io.realm.RealmModel> E newInstance(Class<E> clazz, Object baseRealm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm must be a BaseRealm or the cast throws ClassCastException; this line and
            // the class check sit inside the try, so either failure still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            io.realm.internal.RealmProxyMediator.checkClass(clazz);

            if (clazz.equals(RealmRecord.class)) {
                return clazz.cast(new k0_2());
            } else if (clazz.equals(KeyValueEntry.class)) {
                return clazz.cast(new i0_2());
            } else {
                throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
            }
        } finally {
            // Clears the context on every exit, so values from this call do not carry over to a
            // later newInstance.
            objectContext.clear();
        }
    }

    /**
     * Returns the constant true; nothing in this class reads or changes it.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
