/*
 * Limits another mediator to a subset of its model classes. The constructor keeps only the
 * requested classes that the delegate actually has. Every per-class or per-object call checks that
 * set through requireAllowed and then passes its arguments to the delegate unchanged.
 * getModelClasses and the schema map report only the kept classes, while transformerApplied passes
 * the delegate's answer through.
 */
package app.realm3;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * FilteredRealmModule wraps another RealmProxyMediator, but only makes visible the classes from the wrapped module
 * that is in the list of allowed classes.
 */
public class FilteredRealmModule extends RealmProxyMediator {

    /**
     * May be null; allowedClasses is then empty, so requireAllowed throws before any per-class
     * call reaches the delegate.
     */
    private final RealmProxyMediator delegate;
    private final Set<Class<? extends RealmModel>> allowedClasses;

    /**
     * Keeps only the allowed classes the delegate has: a delegate with {A, B} and allowed {B, C}
     * leaves {B}. With a null delegate the allowed collection is never read.
     */
    public FilteredRealmModule(RealmProxyMediator delegate, Collection<Class<? extends RealmModel>> allowedClasses) {
        this.delegate = delegate;

        // Filter out allowed class that are not a part of the delegate module, or if no delegate is
        // available.
        Set<Class<? extends RealmModel>> moduleClasses = new HashSet<>();
        if (delegate != null) {
            Set<Class<? extends RealmModel>> mediatorClasses = delegate.getModelClasses();
            for (Class<? extends RealmModel> realmObjectClass : allowedClasses) {
                if (mediatorClasses.contains(realmObjectClass)) {
                    moduleClasses.add(realmObjectClass);
                }
            }
        }
        this.allowedClasses = Collections.unmodifiableSet(moduleClasses);
    }

    /**
     * Throws IllegalArgumentException for any class outside the kept set, with the same message
     * text CompositeRealmModule uses for its RealmException.
     */
    private void requireAllowed (Class<? extends  RealmModel> clazz) {
        if (!allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz,
                                           OsSchemaInfo schemaInfo) {
        requireAllowed(clazz);
        return delegate.createColumnInfo(clazz, schemaInfo);
    }

    /**
     * Builds a new map that holds only the delegate's entries whose class is kept.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> modules = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> delegateMap = delegate.getExpectedObjectSchemaInfoMap();
        for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : delegateMap.entrySet()) {
            if (allowedClasses.contains(entry.getKey())) {
                modules.put(entry.getKey(), entry.getValue());
            }
        }
        return modules;
    }

    /**
     * Checks the class, then returns the delegate's h value for it.
     */
    @Override
    protected String i(Class<? extends RealmModel> clazz) {
        requireAllowed(clazz);
        return delegate.h(clazz);
    }

    /**
     * Checks the model class behind the object's runtime class, then passes every argument to the
     * delegate unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        requireAllowed(Util.getOriginalModelClass(obj.getClass()));
        return delegate.copyOrUpdate(realm, obj, update, cache, flags);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        requireAllowed(Util.getOriginalModelClass(realmObject.getClass()));
        return delegate.createDetachedCopy(realmObject, maxDepth, cache);
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return allowedClasses;
    }

    /**
     * A null delegate reports true; otherwise the delegate's answer is returned as it is.
     */
    @Override
    public boolean transformerApplied() {
        if (delegate == null) {
            return true;
        }
        return delegate.transformerApplied();
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                   Object baseRealm,
                                                   Row row,
                                                   ColumnInfo columnInfo,
                                                   boolean acceptDefaultValue,
                                                   List<String> excludeFields) {

        requireAllowed(clazz);
        return delegate.newInstance(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public void j(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        requireAllowed(Util.getOriginalModelClass(object.getClass()));
        delegate.j(realm, object, cache);
    }

    /**
     * Only the first element is checked, and it must exist because next() throws on an empty
     * collection; the delegate then receives the whole collection.
     */
    @Override
    public void k(Realm realm, Collection<? extends RealmModel> objects) {
        requireAllowed(Util.getOriginalModelClass(objects.iterator().next().getClass()));
        delegate.k(realm, objects);
    }
}
