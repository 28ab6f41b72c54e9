/*
 * Realm object wrapping a single string, used by ProviderProfile to store its skills, expertises
 * and images as RealmLists of labels.
 */
package app.model3

import io.realm.RealmObject
import io.realm.app_model3_LabelRealmProxyInterface
import io.realm.internal.RealmObjectProxy

open class Label : RealmObject, app_model3_LabelRealmProxyInterface {
    constructor(): super() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        value = ""
    }
    /**
     * Public face of storedValue; reads and writes go through the Realm accessors rather than the
     * field.
     */
    var value: String
        get() = `realmGet$storedValue`()
        set(v) { `realmSet$storedValue`(v) }

    private var storedValue: String = ""

    // Realm proxy accessors
    override fun `realmGet$storedValue`(): String = storedValue

    override fun `realmSet$storedValue`(newValue: String) {
        storedValue = newValue
    }
}
