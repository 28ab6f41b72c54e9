// Stand-in for Realm's io.realm.RealmList (see RealmObject.java): the list type of to-many fields
// of Realm models, here an ordinary in-memory list.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
