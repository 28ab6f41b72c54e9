package app.realm;

import io.realm.RealmObject;
import io.realm.f2_2;

/**
 * Timestamp row whose key combines a prefix and a limit, so each prefix and limit pair gets one
 * key.
 */
public class KeyedTimestampRealm extends RealmObject implements f2_2 {

    private String key;
    private String name;
    private int index;
    private long timestamp;

    public KeyedTimestampRealm() {
    }

    public KeyedTimestampRealm(String prefix, int limit, long timestamp) {
        // Key is prefix, underscore, limit; for example "feed" and 20 give "feed_20". The prefix
        // also goes to name and the limit to index.
        b(prefix + "_" + limit);
        s(prefix);
        l(limit);
        g6(timestamp);
    }

    @Override
    public String a() {
        return this.key;
    }

    @Override
    public void b(String key) {
        this.key = key;
    }

    @Override
    public int k() {
        return index;
    }

    @Override
    public void l(int index) {
        this.index = index;
    }

    @Override
    public long d6() {
        return this.timestamp;
    }

    @Override
    public void g6(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String o() {
        return this.name;
    }

    @Override
    public void s(String name) {
        this.name = name;
    }
}
