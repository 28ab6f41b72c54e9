package app.schedule

import io.realm.RealmObject

/**
 * A string as an element of the calendar storage's Realm lists.
 */
open class CalendarEventRealmString() : RealmObject() {
    var value: String = ""
}
