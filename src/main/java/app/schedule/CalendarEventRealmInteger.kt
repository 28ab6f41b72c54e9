package app.schedule

import io.realm.RealmObject

/**
 * An integer as an element of the calendar storage's Realm lists.
 */
open class CalendarEventRealmInteger() : RealmObject() {
    var value: Int = 0
}
