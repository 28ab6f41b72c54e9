package app.realm.model;

import io.realm.RealmObject;

/**
 * Persisted counter; every new instance starts with the name "default_counter".
 */
public class CounterRealm extends RealmObject {
    private String name;

    private int count;

    public CounterRealm() {
        name = "default_counter";
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
