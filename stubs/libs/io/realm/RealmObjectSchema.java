// Stand-in for io.realm (Realm Java): one class's fields, indexes and primary key as a migration
// edits them, and transform() to rewrite each stored object of the class.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    /** The change transform() makes to each object. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final RealmStore store;
    String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();
    private final Set<String> indexed = new LinkedHashSet<>();
    private final Set<String> required = new LinkedHashSet<>();
    private String primaryKey;

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    static RealmObjectSchema fromClass(RealmStore store, ModelInfo info) {
        RealmObjectSchema schema = new RealmObjectSchema(store, info.className);
        for (Field f : info.fields) {
            schema.fields.put(f.getName(), f.getType());
        }
        if (info.primaryKey != null) {
            schema.primaryKey = info.primaryKey.getName();
            schema.indexed.add(schema.primaryKey);
        }
        return schema;
    }

    public String getClassName() {
        return className;
    }

    private void checkField(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType);
        for (FieldAttribute attribute : attributes) {
            switch (attribute) {
                case PRIMARY_KEY:
                    addPrimaryKey(fieldName);
                    break;
                case INDEXED:
                    indexed.add(fieldName);
                    break;
                case REQUIRED:
                    required.add(fieldName);
                    break;
            }
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkField(fieldName);
        fields.remove(fieldName);
        indexed.remove(fieldName);
        required.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        checkField(currentFieldName);
        fields.put(newFieldName, fields.remove(currentFieldName));
        if (indexed.remove(currentFieldName)) {
            indexed.add(newFieldName);
        }
        if (required.remove(currentFieldName)) {
            required.add(newFieldName);
        }
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public Set<String> getFieldNames() {
        return new LinkedHashSet<>(fields.keySet());
    }

    public RealmObjectSchema addIndex(String fieldName) {
        checkField(fieldName);
        if (!indexed.add(fieldName)) {
            throw new IllegalStateException(fieldName + " already has an index.");
        }
        return this;
    }

    public boolean hasIndex(String fieldName) {
        return indexed.contains(fieldName);
    }

    public RealmObjectSchema removeIndex(String fieldName) {
        checkField(fieldName);
        if (!indexed.remove(fieldName)) {
            throw new IllegalStateException("Field is not indexed: " + fieldName);
        }
        return this;
    }

    /** Makes the field the primary key (and indexes it). */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkField(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException("A primary key is already defined");
        }
        primaryKey = fieldName;
        indexed.add(fieldName);
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        indexed.remove(primaryKey);
        primaryKey = null;
        return this;
    }

    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    public String getPrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        return primaryKey;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean isRequired) {
        checkField(fieldName);
        if (isRequired) {
            required.add(fieldName);
        } else {
            required.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return setRequired(fieldName, !nullable);
    }

    public boolean isRequired(String fieldName) {
        return required.contains(fieldName);
    }

    /** Applies function to every stored object of this class. */
    public RealmObjectSchema transform(Function function) {
        if (function != null) {
            for (Class<?> clazz : store.classesNamed(className)) {
                for (Object object : store.all(clazz)) {
                    function.apply(new DynamicRealmObject(object));
                }
            }
        }
        return this;
    }
}
