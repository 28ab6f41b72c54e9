package app.realm.model;

import io.realm.RealmObject;

/**
 * Persisted counter; every new instance starts with the id "default_counter".
 */
public class CounterRealm extends RealmObject {
    private String id;

    private int count;

    public CounterRealm() {
        id = "default_counter";
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
