/*
 * Realm object pairing an optional date with an int count, keyed by a random UUID id;
 * ProviderProfile keeps a list of these and fills count with the weekday of the date, which its
 * weekday filters then compare.
 */
package app.model3

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.app_model3_ServiceEntryRealmProxyInterface
import java.util.Date
import java.util.UUID

open class ServiceEntry : RealmObject, app_model3_ServiceEntryRealmProxyInterface {
    constructor(): super() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        // Only id is set here; date stays null and count 0 until a caller assigns them.
        `realmSet$id`(UUID.randomUUID().toString())
    }

    var date: Date?
        get() = `realmGet$storedDate`()
        set(value) {
            `realmSet$storedDate`(value)
        }
    var count: Int
        get() = `realmGet$storedCount`()
        set(value) {
            `realmSet$storedCount`(value)
        }

    private var id: String? = null
    private var storedCount: Int = 0
    private var storedDate: Date? = null

    /**
     * Copies date and count but not id, so the copy gets its own UUID from this().
     */
    constructor(copyFrom: ServiceEntry): this() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        count = copyFrom.count
        date = copyFrom.date
    }

    // Realm proxy accessors
    override fun `realmGet$storedDate`(): Date? = storedDate

    override fun `realmGet$id`(): String? = id

    override fun `realmSet$id`(value: String?) {
        id = value
    }

    override fun `realmGet$storedCount`(): Int = storedCount

    override fun `realmSet$storedDate`(value: Date?) {
        storedDate = value
    }

    override fun `realmSet$storedCount`(value: Int) {
        storedCount = value
    }
}
