/*
 * Realm-stored record of name, position and count; both numbers default to -1.
 */
package app.realm.model

import io.realm.RealmObject

open class RealmItemModel : RealmObject() {
    open var name: String = ""
    open var position: Long = -1L
    open var count: Int = -1
}
