/*
 * Routes Realm's per-model operations for eleven model classes to the class paired with each one.
 * Every method first finds the model class. It takes it from the argument, or from an object's
 * class, or from that class's superclass when the object is a RealmObjectProxy. An if-else chain
 * then calls the paired class's static method of the same purpose, or constructs the paired class
 * in newInstance. MODEL_CLASSES, the map from getExpectedObjectSchemaInfoMap and every chain list
 * the same eleven classes, and any other class ends in the exception from
 * getMissingProxyClassException. Only newInstance touches shared state: it fills the BaseRealm
 * object context before construction and clears it afterwards.
 */
package io.realm;

import app.data2.HrZoneStorage;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.realm.ChallengeJRealm;
import app.realm.ChallengeJsonRealm;
import app.realm.ChallengeKJsonRealm;
import app.realm.ChallengePJsonRealm;
import app.realm.FlaggedJsonRealm;
import app.realm.JsonStringRealm;
import app.realm.KeyedTimestampRealm;
import app.realm.MeasurementRealm;
import app.realm.TrainingJsonRealm;
import app.realm.UuidEntityRealm;

/**
 * Adding or removing a model means editing MODEL_CLASSES, the schema map and every if-else chain
 * together; a class left out of one chain reaches that chain's final else and throws there even if
 * it is listed everywhere else.
 */
@io.realm.annotations.RealmModule
class LorlaLiaModulesRealmMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * The model classes this mediator serves, built once in the static block and handed out as the
     * same instance by getModelClasses.
     */
    private static final Set<Class<? extends io.realm.RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 11 is the number of classes added below.
        Set<Class<? extends io.realm.RealmModel>> modelClasses = new HashSet<Class<? extends io.realm.RealmModel>>(11);
        modelClasses.add(TrainingJsonRealm.class);
        modelClasses.add(ChallengeJsonRealm.class);
        modelClasses.add(UuidEntityRealm.class);
        modelClasses.add(ChallengePJsonRealm.class);
        modelClasses.add(ChallengeKJsonRealm.class);
        modelClasses.add(HrZoneStorage.class);
        modelClasses.add(ChallengeJRealm.class);
        modelClasses.add(JsonStringRealm.class);
        modelClasses.add(MeasurementRealm.class);
        modelClasses.add(FlaggedJsonRealm.class);
        modelClasses.add(KeyedTimestampRealm.class);
        // Wrapped as unmodifiable so callers of getModelClasses cannot add or remove entries in
        // the shared set.
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Hands obj to the copyOrUpdate of the class paired with its model class, together with that
     * model's column info read from the realm's schema; the update flag, cache and import flags
     * are passed on unchanged, and clazz.cast returns the result typed as E.
     */
    @Override
    public <E extends io.realm.RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<io.realm.RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // obj is either a generated proxy, whose superclass is the model class, or the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof io.realm.internal.RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(TrainingJsonRealm.class)) {
            // Example: a TrainingJsonRealm proxy yields its superclass TrainingJsonRealm, so the
            // column info looked up for TrainingJsonRealm is cast to y1_2.a_2 and
            // y1_2.copyOrUpdate produces the result.
            return clazz.cast(y1_2.copyOrUpdate(realm, (y1_2.a_2) realm.getSchema().getColumnInfo(TrainingJsonRealm.class), (TrainingJsonRealm) obj, update, cache, flags));
        } else if (clazz.equals(ChallengeJsonRealm.class)) {
            return clazz.cast(w1_2.copyOrUpdate(realm, (w1_2.a_2) realm.getSchema().getColumnInfo(ChallengeJsonRealm.class), (ChallengeJsonRealm) obj, update, cache, flags));
        } else if (clazz.equals(UuidEntityRealm.class)) {
            return clazz.cast(u1_2.copyOrUpdate(realm, (u1_2.a_2) realm.getSchema().getColumnInfo(UuidEntityRealm.class), (UuidEntityRealm) obj, update, cache, flags));
        } else if (clazz.equals(ChallengePJsonRealm.class)) {
            return clazz.cast(m2_2.copyOrUpdate(realm, (m2_2.a_2) realm.getSchema().getColumnInfo(ChallengePJsonRealm.class), (ChallengePJsonRealm) obj, update, cache, flags));
        } else if (clazz.equals(ChallengeKJsonRealm.class)) {
            return clazz.cast(a2_2.copyOrUpdate(realm, (a2_2.a_2) realm.getSchema().getColumnInfo(ChallengeKJsonRealm.class), (ChallengeKJsonRealm) obj, update, cache, flags));
        } else if (clazz.equals(HrZoneStorage.class)) {
            return clazz.cast(g0_2.copyOrUpdate(realm, (g0_2.a_2) realm.getSchema().getColumnInfo(HrZoneStorage.class), (HrZoneStorage) obj, update, cache, flags));
        } else if (clazz.equals(ChallengeJRealm.class)) {
            return clazz.cast(c2_2.copyOrUpdate(realm, (c2_2.a_2) realm.getSchema().getColumnInfo(ChallengeJRealm.class), (ChallengeJRealm) obj, update, cache, flags));
        } else if (clazz.equals(JsonStringRealm.class)) {
            return clazz.cast(k2_2.copyOrUpdate(realm, (k2_2.a_2) realm.getSchema().getColumnInfo(JsonStringRealm.class), (JsonStringRealm) obj, update, cache, flags));
        } else if (clazz.equals(MeasurementRealm.class)) {
            return clazz.cast(g2_2.copyOrUpdate(realm, (g2_2.a_2) realm.getSchema().getColumnInfo(MeasurementRealm.class), (MeasurementRealm) obj, update, cache, flags));
        } else if (clazz.equals(FlaggedJsonRealm.class)) {
            return clazz.cast(o2_2.copyOrUpdate(realm, (o2_2.a_2) realm.getSchema().getColumnInfo(FlaggedJsonRealm.class), (FlaggedJsonRealm) obj, update, cache, flags));
        } else if (clazz.equals(KeyedTimestampRealm.class)) {
            return clazz.cast(e2_2.copyOrUpdate(realm, (e2_2.a_2) realm.getSchema().getColumnInfo(KeyedTimestampRealm.class), (KeyedTimestampRealm) obj, update, cache, flags));
        } else {
            // equals compares exact classes, so a non-proxy subclass of a listed model also lands
            // here, not only a class missing from the list.
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the column info for one model class, built against the given OsSchemaInfo by the
     * paired class's createColumnInfo.
     */
    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends io.realm.RealmModel> clazz, io.realm.internal.OsSchemaInfo schema) {
        // The argument is checked once up front, before the chain of comparisons runs.
        io.realm.internal.RealmProxyMediator.checkClass(clazz);

        if (clazz.equals(TrainingJsonRealm.class)) {
            return y1_2.createColumnInfo(schema);
        } else if (clazz.equals(ChallengeJsonRealm.class)) {
            return w1_2.createColumnInfo(schema);
        } else if (clazz.equals(UuidEntityRealm.class)) {
            return u1_2.createColumnInfo(schema);
        } else if (clazz.equals(ChallengePJsonRealm.class)) {
            return m2_2.createColumnInfo(schema);
        } else if (clazz.equals(ChallengeKJsonRealm.class)) {
            return a2_2.createColumnInfo(schema);
        } else if (clazz.equals(HrZoneStorage.class)) {
            return g0_2.createColumnInfo(schema);
        } else if (clazz.equals(ChallengeJRealm.class)) {
            return c2_2.createColumnInfo(schema);
        } else if (clazz.equals(JsonStringRealm.class)) {
            return k2_2.createColumnInfo(schema);
        } else if (clazz.equals(MeasurementRealm.class)) {
            return g2_2.createColumnInfo(schema);
        } else if (clazz.equals(FlaggedJsonRealm.class)) {
            return o2_2.createColumnInfo(schema);
        } else if (clazz.equals(KeyedTimestampRealm.class)) {
            return e2_2.createColumnInfo(schema);
        } else {
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the detached copy through the paired class's createDetachedCopy, passing maxDepth and
     * the cache on; unlike copyOrUpdate there is no instanceof test, so the class always comes
     * from the superclass and any object whose direct superclass is not a listed model gets the
     * missing-proxy exception.
     */
    @Override
    public <E extends io.realm.RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<io.realm.RealmModel, io.realm.internal.RealmObjectProxy.CacheData<io.realm.RealmModel>> cache) {
        // realmObject is a generated proxy, whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(TrainingJsonRealm.class)) {
            // 0 is the starting depth handed over alongside maxDepth; every branch starts from 0.
            return clazz.cast(y1_2.createDetachedCopy((TrainingJsonRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChallengeJsonRealm.class)) {
            return clazz.cast(w1_2.createDetachedCopy((ChallengeJsonRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UuidEntityRealm.class)) {
            return clazz.cast(u1_2.createDetachedCopy((UuidEntityRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChallengePJsonRealm.class)) {
            return clazz.cast(m2_2.createDetachedCopy((ChallengePJsonRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChallengeKJsonRealm.class)) {
            return clazz.cast(a2_2.createDetachedCopy((ChallengeKJsonRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HrZoneStorage.class)) {
            return clazz.cast(g0_2.createDetachedCopy((HrZoneStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChallengeJRealm.class)) {
            return clazz.cast(c2_2.createDetachedCopy((ChallengeJRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(JsonStringRealm.class)) {
            return clazz.cast(k2_2.createDetachedCopy((JsonStringRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MeasurementRealm.class)) {
            return clazz.cast(g2_2.createDetachedCopy((MeasurementRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FlaggedJsonRealm.class)) {
            return clazz.cast(o2_2.createDetachedCopy((FlaggedJsonRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KeyedTimestampRealm.class)) {
            return clazz.cast(e2_2.createDetachedCopy((KeyedTimestampRealm) realmObject, 0, maxDepth, cache));
        } else {
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a fresh map on each call with one entry per model class, each value taken from the
     * paired class's getExpectedObjectSchemaInfo; its keys are the same eleven classes as in
     * MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> map = new HashMap<Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo>(11);
        map.put(TrainingJsonRealm.class, y1_2.getExpectedObjectSchemaInfo());
        map.put(ChallengeJsonRealm.class, w1_2.getExpectedObjectSchemaInfo());
        map.put(UuidEntityRealm.class, u1_2.getExpectedObjectSchemaInfo());
        map.put(ChallengePJsonRealm.class, m2_2.getExpectedObjectSchemaInfo());
        map.put(ChallengeKJsonRealm.class, a2_2.getExpectedObjectSchemaInfo());
        map.put(HrZoneStorage.class, g0_2.getExpectedObjectSchemaInfo());
        map.put(ChallengeJRealm.class, c2_2.getExpectedObjectSchemaInfo());
        map.put(JsonStringRealm.class, k2_2.getExpectedObjectSchemaInfo());
        map.put(MeasurementRealm.class, g2_2.getExpectedObjectSchemaInfo());
        map.put(FlaggedJsonRealm.class, o2_2.getExpectedObjectSchemaInfo());
        map.put(KeyedTimestampRealm.class, e2_2.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy.
     */
    @Override
    public Set<Class<? extends io.realm.RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Maps each model class to a fixed name string that differs from its Java simple name; this
     * string is what the method reports for the model, so editing one changes the name reported
     * for that class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends io.realm.RealmModel> clazz) {
        io.realm.internal.RealmProxyMediator.checkClass(clazz);

        if (clazz.equals(TrainingJsonRealm.class)) {
            // Example: TrainingJsonRealm.class is reported as FacilityTrainingProgramRealm, not as
            // TrainingJsonRealm.
            return "FacilityTrainingProgramRealm";
        } else if (clazz.equals(ChallengeJsonRealm.class)) {
            return "ChallengeRealm";
        } else if (clazz.equals(UuidEntityRealm.class)) {
            return "CalendarItemEventRealm";
        } else if (clazz.equals(ChallengePJsonRealm.class)) {
            return "UserChallengeRealm";
        } else if (clazz.equals(ChallengeKJsonRealm.class)) {
            return "PersonalRecordCategoryRealm";
        } else if (clazz.equals(HrZoneStorage.class)) {
            return "HrZoneStorageRealm";
        } else if (clazz.equals(ChallengeJRealm.class)) {
            return "PersonalRecordRealm";
        } else if (clazz.equals(JsonStringRealm.class)) {
            return "TrainingPlanSearchFiltersRealm";
        } else if (clazz.equals(MeasurementRealm.class)) {
            return "TrackingActivityItemRealm";
        } else if (clazz.equals(FlaggedJsonRealm.class)) {
            return "UserClosedChallengeRealm";
        } else if (clazz.equals(KeyedTimestampRealm.class)) {
            return "SyncedDataRealm";
        } else {
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through the paired class's insert and returns nothing; the caller's cache
     * is passed through untouched, so one map can serve a series of calls.
     */
    @Override
    public void insert(Realm realm, io.realm.RealmModel object, Map<io.realm.RealmModel, Long> cache) {
        // object is either a generated proxy, whose superclass is the model class, or the model class itself
        @SuppressWarnings("unchecked") Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(TrainingJsonRealm.class)) {
            y1_2.insert(realm, (TrainingJsonRealm) object, cache);
        } else if (clazz.equals(ChallengeJsonRealm.class)) {
            w1_2.insert(realm, (ChallengeJsonRealm) object, cache);
        } else if (clazz.equals(UuidEntityRealm.class)) {
            u1_2.insert(realm, (UuidEntityRealm) object, cache);
        } else if (clazz.equals(ChallengePJsonRealm.class)) {
            m2_2.insert(realm, (ChallengePJsonRealm) object, cache);
        } else if (clazz.equals(ChallengeKJsonRealm.class)) {
            a2_2.insert(realm, (ChallengeKJsonRealm) object, cache);
        } else if (clazz.equals(HrZoneStorage.class)) {
            g0_2.insert(realm, (HrZoneStorage) object, cache);
        } else if (clazz.equals(ChallengeJRealm.class)) {
            c2_2.insert(realm, (ChallengeJRealm) object, cache);
        } else if (clazz.equals(JsonStringRealm.class)) {
            k2_2.insert(realm, (JsonStringRealm) object, cache);
        } else if (clazz.equals(MeasurementRealm.class)) {
            g2_2.insert(realm, (MeasurementRealm) object, cache);
        } else if (clazz.equals(FlaggedJsonRealm.class)) {
            o2_2.insert(realm, (FlaggedJsonRealm) object, cache);
        } else if (clazz.equals(KeyedTimestampRealm.class)) {
            e2_2.insert(realm, (KeyedTimestampRealm) object, cache);
        } else {
            throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection as if it held one model class: only the first element's class is
     * examined, and every remaining element goes to that same paired class in a single
     * iterator-based call.
     */
    @Override
    public void insert(Realm realm, Collection<? extends io.realm.RealmModel> objects) {
        Iterator<? extends io.realm.RealmModel> iterator = objects.iterator();
        // One cache, sized to the collection, is shared by the first insert and the iterator
        // insert that follows.
        java.util.HashMap<io.realm.RealmModel, Long> cache = new java.util.HashMap<io.realm.RealmModel, Long>(objects.size());
        // An empty collection falls through: nothing is inserted and nothing is thrown.
        if (iterator.hasNext()) {
            //  We access the first object to find the class for all of them.
            io.realm.RealmModel object = iterator.next();
            // object is either a generated proxy, whose superclass is the model class, or the model class itself
            @SuppressWarnings("unchecked") Class<io.realm.RealmModel> clazz = (Class<io.realm.RealmModel>) ((object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(TrainingJsonRealm.class)) {
                y1_2.insert(realm, (TrainingJsonRealm) object, cache);
            } else if (clazz.equals(ChallengeJsonRealm.class)) {
                w1_2.insert(realm, (ChallengeJsonRealm) object, cache);
            } else if (clazz.equals(UuidEntityRealm.class)) {
                u1_2.insert(realm, (UuidEntityRealm) object, cache);
            } else if (clazz.equals(ChallengePJsonRealm.class)) {
                m2_2.insert(realm, (ChallengePJsonRealm) object, cache);
            } else if (clazz.equals(ChallengeKJsonRealm.class)) {
                a2_2.insert(realm, (ChallengeKJsonRealm) object, cache);
            } else if (clazz.equals(HrZoneStorage.class)) {
                g0_2.insert(realm, (HrZoneStorage) object, cache);
            } else if (clazz.equals(ChallengeJRealm.class)) {
                c2_2.insert(realm, (ChallengeJRealm) object, cache);
            } else if (clazz.equals(JsonStringRealm.class)) {
                k2_2.insert(realm, (JsonStringRealm) object, cache);
            } else if (clazz.equals(MeasurementRealm.class)) {
                g2_2.insert(realm, (MeasurementRealm) object, cache);
            } else if (clazz.equals(FlaggedJsonRealm.class)) {
                o2_2.insert(realm, (FlaggedJsonRealm) object, cache);
            } else if (clazz.equals(KeyedTimestampRealm.class)) {
                e2_2.insert(realm, (KeyedTimestampRealm) object, cache);
            } else {
                throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
            }
            // With a single element the work is already done; otherwise the rest are handed over
            // below.
            if (iterator.hasNext()) {
                if (clazz.equals(TrainingJsonRealm.class)) {
                    // The iterator is already past the first element, so that element is not
                    // passed a second time.
                    y1_2.insert(realm, iterator, cache);
                } else if (clazz.equals(ChallengeJsonRealm.class)) {
                    w1_2.insert(realm, iterator, cache);
                } else if (clazz.equals(UuidEntityRealm.class)) {
                    u1_2.insert(realm, iterator, cache);
                } else if (clazz.equals(ChallengePJsonRealm.class)) {
                    m2_2.insert(realm, iterator, cache);
                } else if (clazz.equals(ChallengeKJsonRealm.class)) {
                    a2_2.insert(realm, iterator, cache);
                } else if (clazz.equals(HrZoneStorage.class)) {
                    g0_2.insert(realm, iterator, cache);
                } else if (clazz.equals(ChallengeJRealm.class)) {
                    c2_2.insert(realm, iterator, cache);
                } else if (clazz.equals(JsonStringRealm.class)) {
                    k2_2.insert(realm, iterator, cache);
                } else if (clazz.equals(MeasurementRealm.class)) {
                    g2_2.insert(realm, iterator, cache);
                } else if (clazz.equals(FlaggedJsonRealm.class)) {
                    o2_2.insert(realm, iterator, cache);
                } else if (clazz.equals(KeyedTimestampRealm.class)) {
                    e2_2.insert(realm, iterator, cache);
                } else {
                    throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * The constructors below take no arguments. The realm, row, column info, default-value flag
     * and excluded field names are therefore supplied by filling the object context before
     * construction.
     */
    @Override
    public <E extends io.realm.RealmModel> E newInstance(Class<E> clazz, Object baseRealm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is declared as Object and cast here, so a value that is not a BaseRealm
            // fails with ClassCastException. This is inside the try, so the finally still clears
            // the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Placed inside the try so that a rejected class still reaches the finally that clears
            // the context.
            io.realm.internal.RealmProxyMediator.checkClass(clazz);

            if (clazz.equals(TrainingJsonRealm.class)) {
                // Example: for TrainingJsonRealm.class a y1_2 is constructed while the context is
                // filled, and clazz.cast returns it typed as E.
                return clazz.cast(new y1_2());
            } else if (clazz.equals(ChallengeJsonRealm.class)) {
                return clazz.cast(new w1_2());
            } else if (clazz.equals(UuidEntityRealm.class)) {
                return clazz.cast(new u1_2());
            } else if (clazz.equals(ChallengePJsonRealm.class)) {
                return clazz.cast(new m2_2());
            } else if (clazz.equals(ChallengeKJsonRealm.class)) {
                return clazz.cast(new a2_2());
            } else if (clazz.equals(HrZoneStorage.class)) {
                return clazz.cast(new g0_2());
            } else if (clazz.equals(ChallengeJRealm.class)) {
                return clazz.cast(new c2_2());
            } else if (clazz.equals(JsonStringRealm.class)) {
                return clazz.cast(new k2_2());
            } else if (clazz.equals(MeasurementRealm.class)) {
                return clazz.cast(new g2_2());
            } else if (clazz.equals(FlaggedJsonRealm.class)) {
                return clazz.cast(new o2_2());
            } else if (clazz.equals(KeyedTimestampRealm.class)) {
                return clazz.cast(new e2_2());
            } else {
                throw io.realm.internal.RealmProxyMediator.getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, success or exception, so values set for this object do not carry
            // over to a later newInstance.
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
