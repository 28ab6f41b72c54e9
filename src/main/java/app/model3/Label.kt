package app.model3

import io.realm.RealmObject
import io.realm.b4_2
import io.realm.internal.RealmObjectProxy

/**
 * Realm model wrapping a single string; it never holds null and starts out empty.
 */
open class Label : RealmObject, b4_2 {
    constructor(): super() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        value = ""
    }
    var value: String
        get() = h()
        set(v) { z(v) }

    private var storedValue: String = ""

    // Realm proxy accessors
    override fun h(): String = storedValue

    override fun z(newValue: String) {
        storedValue = newValue
    }
}
