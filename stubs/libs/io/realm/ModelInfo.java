// Stand-in for io.realm (Realm Java): what the in-memory store knows of a model class, read by
// reflection from its declared fields: the persisted fields (not static, transient or @Ignore),
// their names (the Java name, and an @RealmField name where given), the @PrimaryKey field and the
// class's schema name (@RealmClass name, else the simple name).
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.RealmField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ModelInfo {

    private static final Map<Class<?>, ModelInfo> CACHE = new ConcurrentHashMap<>();

    final Class<?> clazz;
    final String className;
    final List<Field> fields;
    final Field primaryKey;
    private final Map<String, Field> byName;

    private ModelInfo(Class<?> clazz) {
        this.clazz = clazz;
        RealmClass realmClass = clazz.getAnnotation(RealmClass.class);
        String name = null;
        if (realmClass != null) {
            name = !realmClass.name().isEmpty() ? realmClass.name() : realmClass.value();
        }
        this.className = name == null || name.isEmpty() ? clazz.getSimpleName() : name;

        List<Field> found = new ArrayList<>();
        Map<String, Field> names = new HashMap<>();
        Map<String, Field> aliases = new HashMap<>();
        Field pk = null;
        for (Class<?> k = clazz; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                found.add(f);
                names.putIfAbsent(f.getName(), f);
                RealmField realmField = f.getAnnotation(RealmField.class);
                if (realmField != null) {
                    String alias = !realmField.name().isEmpty() ? realmField.name() : realmField.value();
                    if (!alias.isEmpty()) {
                        aliases.putIfAbsent(alias, f);
                    }
                }
                if (pk == null && f.isAnnotationPresent(PrimaryKey.class)) {
                    pk = f;
                }
            }
        }
        for (Map.Entry<String, Field> alias : aliases.entrySet()) {
            names.putIfAbsent(alias.getKey(), alias.getValue());
        }
        this.fields = Collections.unmodifiableList(found);
        this.byName = names;
        this.primaryKey = pk;
    }

    static ModelInfo of(Class<?> clazz) {
        return CACHE.computeIfAbsent(clazz, ModelInfo::new);
    }

    /** The persisted field with this name; IllegalArgumentException when the class has none. */
    Field field(String name) {
        Field f = byName.get(name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + className + "'.");
        }
        return f;
    }

    boolean hasField(String name) {
        return byName.containsKey(name);
    }

    static Object get(Field f, Object target) {
        try {
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field, converting a number to the field's numeric type. */
    static void set(Field f, Object target, Object value) {
        Class<?> type = f.getType();
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) {
                value = n.intValue();
            } else if (type == long.class || type == Long.class) {
                value = n.longValue();
            } else if (type == short.class || type == Short.class) {
                value = n.shortValue();
            } else if (type == byte.class || type == Byte.class) {
                value = n.byteValue();
            } else if (type == double.class || type == Double.class) {
                value = n.doubleValue();
            } else if (type == float.class || type == Float.class) {
                value = n.floatValue();
            }
        }
        if (value == null && type.isPrimitive()) {
            throw new IllegalArgumentException("Field '" + f.getName() + "' does not support null values.");
        }
        try {
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName()
                    + ": a model class needs a constructor without arguments.", e);
        }
    }

    /** Copies a stored value that is not a model or list: dates and byte arrays are not shared. */
    static Object copyValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }
}
