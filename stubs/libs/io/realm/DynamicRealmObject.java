// Stand-in for io.realm (Realm Java): a stored object read and written by field name, as a
// migration's transform() sees it.
package io.realm;

import java.util.Date;

public class DynamicRealmObject {

    private final Object object;
    private final ModelInfo info;

    DynamicRealmObject(Object object) {
        this.object = object;
        this.info = ModelInfo.of(object.getClass());
    }

    public String getType() {
        return info.className;
    }

    public boolean hasField(String fieldName) {
        return info.hasField(fieldName);
    }

    public boolean isNull(String fieldName) {
        return get(fieldName) == null;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        return (E) ModelInfo.get(info.field(fieldName), object);
    }

    public void set(String fieldName, Object value) {
        ModelInfo.set(info.field(fieldName), object, value);
    }

    public int getInt(String fieldName) {
        return ((Number) ModelInfo.get(info.field(fieldName), object)).intValue();
    }

    public long getLong(String fieldName) {
        return ((Number) ModelInfo.get(info.field(fieldName), object)).longValue();
    }

    public String getString(String fieldName) {
        return (String) ModelInfo.get(info.field(fieldName), object);
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) ModelInfo.get(info.field(fieldName), object);
    }

    public Date getDate(String fieldName) {
        return (Date) ModelInfo.get(info.field(fieldName), object);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        set(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }

    public void setDate(String fieldName, Date value) {
        set(fieldName, value);
    }
}
