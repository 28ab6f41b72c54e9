/*
 * Realm row that records a timestamp for a name and an integer index, with a combined string key
 * built from the two.
 */
package app.realm;

import io.realm.RealmObject;
import io.realm.app_realm_KeyedTimestampRealmRealmProxyInterface;

public class KeyedTimestampRealm extends RealmObject implements app_realm_KeyedTimestampRealmRealmProxyInterface {

    private String key;
    private String name;
    private int index;
    private long timestamp;

    public KeyedTimestampRealm() {
    }

    /**
     * Builds key as prefix, underscore, limit: prefix "sync" with limit 3 gives key "sync_3", name
     * "sync" and index 3; timestamp is stored as passed.
     */
    public KeyedTimestampRealm(String prefix, int limit, long timestamp) {
        realmSet$key(prefix + "_" + limit);
        realmSet$name(prefix);
        realmSet$index(limit);
        realmSet$timestamp(timestamp);
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public long realmGet$timestamp() {
        return this.timestamp;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
