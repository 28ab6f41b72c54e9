/*
 * Realm object pairing a key with a list of ValueRecord entries; it has no accessors.
 */
package app.model4;

import io.realm.RealmList;
import io.realm.RealmObject;

public class EntryListHolder extends RealmObject {

    private String key;

    private RealmList<ValueRecord> entries;

    public EntryListHolder() {
    }
}
