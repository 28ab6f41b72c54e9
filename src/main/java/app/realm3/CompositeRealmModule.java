/*
 * Combines several Realm proxy mediators into one by sending each model class to the module that
 * declared it. The constructor builds a class-to-module map once and rejects two different classes
 * that share an internal name. After that, every per-class call finds its module through
 * getModule, which throws RealmException for an unknown class. Calls that take objects first map
 * the runtime class through Util.getOriginalModelClass. Schema-wide queries (schema map, model
 * classes, transformerApplied) combine the answers of all modules.
 */
package app.realm3;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.exceptions.RealmException;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * RealmProxyMediator encapsulation using a Composite Design Pattern.
 */
public class CompositeRealmModule extends RealmProxyMediator {
    /**
     * Suffix added to the class's simple name in the RealmException thrown by getModule.
     */
    private static final String ASSOCIATED_CLASS =
            " is not part of the schema for this Realm";

    // Module that handles each model class
    private final Map<Class<? extends RealmModel>, RealmProxyMediator> moduleByClass;
    // Model classes by their internal names, used to detect name clashes between modules
    private final Map<String, Class<? extends RealmModel>> classByInternalName;

    /**
     * A null modules array gives an empty mediator. The same class coming from two modules raises
     * no error and the later module wins: if modules A and then B both list X, X maps to B. The
     * clash key is the value module.h returns for the class.
     */
    public CompositeRealmModule(RealmProxyMediator... modules) {
        classByInternalName = new HashMap<>();

        Map<Class<? extends RealmModel>, RealmProxyMediator> map = new HashMap<>();
        if (modules != null) {
            for (RealmProxyMediator module : modules) {
                Set<Class<? extends RealmModel>> classes = module.getModelClasses();
                for (Class<? extends RealmModel> clazz : classes) {
                    String internalName = module.h(clazz);

                    Class<? extends RealmModel> internalClass = classByInternalName.get(internalName);
                    // The same name for a different class throws IllegalStateException;
                    // map.get(internalClass) names the module that registered the earlier class.
                    if (internalClass != null && !internalClass.equals(clazz)) {
                        throw new IllegalStateException(String.format("It is not allowed for two" +
                                        " different model classes to share the same internal name in Realm." +
                                        " The classes %s and %s are being included from the modules '%s' and '%s' and they share" +
                                        " the same internal name '%s'.",
                                internalClass, clazz, map.get(internalClass), module, internalName));
                    }

                    map.put(clazz, module);
                    classByInternalName.put(internalName, clazz);
                }
            }
        }

        // The map is made read-only, and getModelClasses returns its keySet, which is read-only as
        // well.
        this.moduleByClass = Collections.unmodifiableMap(map);
    }

    /**
     * Single lookup point for every per-class call; an unknown class fails at once with
     * RealmException instead of yielding null.
     */
    private RealmProxyMediator getModule(Class<? extends RealmModel> clazz) {
        RealmProxyMediator module = moduleByClass.get(clazz);
        if (module == null) {
            throw new RealmException(clazz.getSimpleName() + ASSOCIATED_CLASS);
        }
        return module;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz,
                                           OsSchemaInfo schemaInfo) {
        return getModule(clazz).createColumnInfo(clazz, schemaInfo);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap
                = new HashMap<>();
        // values() yields a module once for each class it owns, so a module with three classes is
        // merged three times; putAll replaces the entries under the same keys.
        for (RealmProxyMediator module : moduleByClass.values()) {
            infoMap.putAll(module.getExpectedObjectSchemaInfoMap());
        }

        return infoMap;
    }

    /**
     * Returns the owning module's h value for the class, the same value the constructor used as
     * the clash key.
     */
    @Override
    protected String i(Class<? extends RealmModel> clazz) {
        return getModule(clazz).h(clazz);
    }

    /**
     * Resolves the runtime class with Util.getOriginalModelClass because the map is keyed by model
     * classes, then forwards every argument unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return getModule(Util.getOriginalModelClass(obj.getClass())).copyOrUpdate(realm, obj, update, cache, flags);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return getModule(Util.getOriginalModelClass(realmObject.getClass())).createDetachedCopy(realmObject, maxDepth, cache);
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return moduleByClass.keySet();
    }

    /**
     * Returns true only when every module reports true; with no modules the loop is skipped and
     * the result is true.
     */
    @Override
    public boolean transformerApplied() {
        for (Map.Entry<Class<? extends RealmModel>, RealmProxyMediator> entry
                : moduleByClass.entrySet()) {
            if (!entry.getValue().transformerApplied()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                   Object baseRealm,
                                                   Row row,
                                                   ColumnInfo columnInfo,
                                                   boolean acceptDefaultValue,
                                                   List<String> excludeFields) {
        return getModule(clazz).newInstance(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public void j(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        getModule(Util.getOriginalModelClass(object.getClass())).j(realm, object, cache);
    }

    /**
     * The first element's class picks one module for the whole collection, so all the objects must
     * belong to that module and the collection must be non-empty, because next() throws
     * NoSuchElementException on an empty one.
     */
    @Override
    public void k(Realm realm, Collection<? extends RealmModel> objects) {
        Class<? extends RealmModel> clazz = Util.getOriginalModelClass(Util.getOriginalModelClass(objects.iterator().next().getClass()));
        getModule(clazz).k(realm, objects);
    }
}
