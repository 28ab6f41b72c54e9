/*
 * Holds one message attachment as a Realm object: type, URL, preview URL, size, width, height,
 * duration and an uploading value, stored as eight backing fields. The public properties and the
 * copy constructor go through the realmGet$/realmSet$ pairs, so a proxy subclass that overrides
 * those accessors takes over storage. equals, hashCode and toString all read the same eight
 * values, so equal objects get equal hashes.
 */
package messenger3

import io.realm.RealmObject
import io.realm.messenger3_AttachmentRealmProxyInterface
import io.realm.internal.RealmObjectProxy

/**
 * Realm model. Each public property is routed through the realmGet$/realmSet$ accessor pairs, which
 * read and write the private backing fields below.
 */
open class Attachment : RealmObject, messenger3_AttachmentRealmProxyInterface {

    var height: Int
        get() = `realmGet$_height`()
        set(height) = `realmSet$_height`(height)
    var url: String
        get() = `realmGet$_url`()
        set(url) = `realmSet$_url`(url)
    var width: Int
        get() = `realmGet$_width`()
        set(width) = `realmSet$_width`(width)
    var duration: Int
        get() = `realmGet$_duration`()
        set(duration) = `realmSet$_duration`(duration)
    var size: Int
        get() = `realmGet$_size`()
        set(value) = `realmSet$_size`(value)
    var type: String
        get() = `realmGet$_type`()
        set(value) = `realmSet$_type`(value)
    var previewUrl: String
        get() = `realmGet$_previewUrl`()
        set(value) = `realmSet$_previewUrl`(value)
    var uploading: Int
        get() = `realmGet$_uploading`()
        set(value) = `realmSet$_uploading`(value)


    /**
     * Seeds the three string fields because they are lateinit; reading one before it is set would
     * throw UninitializedPropertyAccessException. The Int fields already start at 0.
     */
    constructor() {
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
        `realmSet$_type`("")
        `realmSet$_url`("")
        `realmSet$_previewUrl`("")
    }

    /**
     * Delegating to this() first sets the string defaults, which are then overwritten. All eight
     * values are copied from the source through its accessors, so later sets on either object do
     * not affect the other.
     */
    constructor(attachment: Attachment) : this() {
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
        `realmSet$_type`(attachment.`realmGet$_type`())
        `realmSet$_url`(attachment.`realmGet$_url`())
        `realmSet$_previewUrl`(attachment.`realmGet$_previewUrl`())
        `realmSet$_size`(attachment.`realmGet$_size`())
        `realmSet$_width`(attachment.`realmGet$_width`())
        `realmSet$_height`(attachment.`realmGet$_height`())
        `realmSet$_duration`(attachment.`realmGet$_duration`())
        `realmSet$_uploading`(attachment.`realmGet$_uploading`())
    }

    // <editor-fold desc="boiler plate code">

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check accepts subclasses, so an instance of a subclass and a plain Attachment
        // with the same values compare equal.
        if (other !is Attachment) return false
        if (`realmGet$_type`() != other.`realmGet$_type`()) return false
        if (`realmGet$_url`() != other.`realmGet$_url`()) return false
        if (`realmGet$_previewUrl`() != other.`realmGet$_previewUrl`()) return false
        if (`realmGet$_size`() != other.`realmGet$_size`()) return false
        if (`realmGet$_width`() != other.`realmGet$_width`()) return false
        // The last three fields are checked in one expression: height first, then duration and
        // uploading must both match.
        return if (`realmGet$_height`() != other.`realmGet$_height`()) false else `realmGet$_duration`() == other.`realmGet$_duration`() && `realmGet$_uploading`() == other.`realmGet$_uploading`()
    }

    override fun hashCode(): Int {
        // Mixes the fields in the same order as equals, using the usual 31 multiplier, with the
        // Int fields added as they are. For example, a running result of 2 and a size of 5 give
        // 31*2+5 = 67 for the next step; overflow simply wraps.
        var result = `realmGet$_type`().hashCode()
        result = 31 * result + `realmGet$_url`().hashCode()
        result = 31 * result + `realmGet$_previewUrl`().hashCode()
        result = 31 * result + `realmGet$_size`()
        result = 31 * result + `realmGet$_width`()
        result = 31 * result + `realmGet$_height`()
        result = 31 * result + `realmGet$_duration`()
        result = 31 * result + `realmGet$_uploading`()
        return result
    }

    override fun toString(): String {
        // '\''.toString() just appends a single quote, so string values print wrapped in quotes,
        // e.g. type='a'.
        return "Attachment(type='" + `realmGet$_type`() + '\''.toString() + ", url='" + `realmGet$_url`() + '\''.toString() + ", previewUrl='" + `realmGet$_previewUrl`() + '\''.toString() + ", size=" + `realmGet$_size`() + ", width=" + `realmGet$_width`() + ", height=" + `realmGet$_height`() + ", duration=" + `realmGet$_duration`() + ", uploading=" + `realmGet$_uploading`() + ')'.toString()
    }

    /**
     * These backing fields are read and written only by the realm accessors below; the lateinit
     * strings get their first value in the constructors.
     */
    private lateinit var _type: String
    private lateinit var _url: String
    private lateinit var _previewUrl: String
    private var _size: Int = 0
    private var _width: Int = 0
    private var _height: Int = 0
    private var _duration: Int = 0
    private var _uploading: Int = 0

    override fun `realmSet$_type`(value: String) {
        this._type = value
    }

    override fun `realmGet$_type`(): String {
        return _type
    }

    override fun `realmSet$_url`(value: String) {
        this._url = value
    }

    override fun `realmGet$_url`(): String {
        return _url
    }

    override fun `realmSet$_previewUrl`(value: String) {
        this._previewUrl = value
    }

    override fun `realmGet$_previewUrl`(): String {
        return _previewUrl
    }


    override fun `realmSet$_size`(value: Int) {
        this._size = value
    }

    override fun `realmGet$_size`(): Int {
        return _size
    }

    override fun `realmSet$_width`(value: Int) {
        this._width = value
    }

    override fun `realmGet$_width`(): Int {
        return _width
    }


    override fun `realmSet$_height`(value: Int) {
        this._height = value
    }

    override fun `realmGet$_height`(): Int {
        return _height
    }


    override fun `realmSet$_duration`(value: Int) {
        this._duration = value
    }

    override fun `realmGet$_duration`(): Int {
        return _duration
    }

    // </editor-fold>


    override fun `realmSet$_uploading`(value: Int) {
        _uploading = value
    }

    override fun `realmGet$_uploading`(): Int {
        return _uploading
    }
}
