/*
 * Realm object holding one int value with no accessors; EntryListHolder keeps lists of these.
 */
package app.model4;

import io.realm.RealmObject;

public class ValueRecord extends RealmObject {

    private int value;

    public ValueRecord() {
    }
}
