package app.model3

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.t3_2
import java.util.Date
import java.util.UUID

/**
 * Realm model for one dated entry; the count field also serves as the weekday key that
 * ProviderProfile filters and replaces by.
 */
open class ServiceEntry : RealmObject, t3_2 {
    constructor(): super() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        // Every new entry gets a fresh random id, including copies made through the copy
        // constructor, which only carries count and date.
        b(UUID.randomUUID().toString())
    }

    var date: Date?
        get() = E()
        set(value) {
            k0(value)
        }
    var count: Int
        get() = k()
        set(value) {
            l(value)
        }

    private var id: String? = null
    private var storedCount: Int = 0
    private var storedDate: Date? = null

    /**
     * The id is not copied, so the copy keeps the random id from this().
     */
    constructor(copyFrom: ServiceEntry): this() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        count = copyFrom.count
        date = copyFrom.date
    }

    // Realm proxy accessors
    override fun E(): Date? = storedDate

    override fun a(): String? = id

    override fun b(value: String?) {
        id = value
    }

    override fun k(): Int = storedCount

    override fun k0(value: Date?) {
        storedDate = value
    }

    override fun l(value: Int) {
        storedCount = value
    }
}
