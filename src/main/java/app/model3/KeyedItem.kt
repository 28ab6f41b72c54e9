package app.model3

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.x3_2
import java.util.UUID

/**
 * Realm model pairing a name with a key; each instance gets its own random id.
 */
open class KeyedItem : RealmObject, x3_2 {
    constructor() : super() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        j4(UUID.randomUUID().toString())
        // Name and key start empty rather than null, although the accessors accept null.
        f("")
        M("")
    }
    constructor(name: String, key: String) : this() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        f(name)
        M(key)
    }

    /**
     * Copies name and key only; the copy keeps the fresh id from this().
     */
    constructor(copyFrom: KeyedItem) : this() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        f(copyFrom.g())
        M(copyFrom.D())
    }

    private var id: String? = null
    private var name: String? = ""
    private var key: String? = ""

    // Realm proxy accessors
    override fun D(): String? = key

    override fun M(value: String?) {
        key = value
    }

    override fun f(value: String?) {
        name = value
    }

    override fun g(): String? = name

    override fun j4(value: String?) {
        id = value
    }

    override fun p3(): String? = id
}
