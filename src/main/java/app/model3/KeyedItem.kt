/*
 * Realm object holding a name and a key under an id string; each instance built through these
 * constructors gets a random UUID id, and TrainerProfile keeps a list of them as its items.
 */
package app.model3

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.app_model3_KeyedItemRealmProxyInterface
import java.util.UUID

open class KeyedItem : RealmObject, app_model3_KeyedItemRealmProxyInterface {
    constructor() : super() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        // A fresh random UUID is assigned on each construction, so name and key start empty but id
        // is not left null.
        `realmSet$id`(UUID.randomUUID().toString())
        `realmSet$name`("")
        `realmSet$key`("")
    }
    constructor(name: String, key: String) : this() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        `realmSet$name`(name)
        `realmSet$key`(key)
    }

    /**
     * Copies only name and key; the copy keeps the new UUID from this(), so it is a separate row
     * with the same content.
     */
    constructor(copyFrom: KeyedItem) : this() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        `realmSet$name`(copyFrom.`realmGet$name`())
        `realmSet$key`(copyFrom.`realmGet$key`())
    }

    private var id: String? = null
    private var name: String? = ""
    private var key: String? = ""

    // Realm proxy accessors
    override fun `realmGet$key`(): String? = key

    override fun `realmSet$key`(value: String?) {
        key = value
    }

    override fun `realmSet$name`(value: String?) {
        name = value
    }

    override fun `realmGet$name`(): String? = name

    override fun `realmSet$id`(value: String?) {
        id = value
    }

    override fun `realmGet$id`(): String? = id
}
