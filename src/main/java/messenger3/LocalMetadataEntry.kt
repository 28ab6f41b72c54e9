package messenger3

import io.realm.RealmObject

/**
 * Realm model: one key/value pair of a conversation's or message's extra data, the value kept as
 * text (written from its callers).
 */
open class LocalMetadataEntry() : RealmObject() {
    var key: String = ""
    var value: String = ""

    constructor(key: String, value: String) : this() {
        this.key = key
        this.value = value
    }

    constructor(entry: LocalMetadataEntry) : this(entry.key, entry.value)
}
