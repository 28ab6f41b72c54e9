package messenger3

import io.realm.RealmObject
import io.realm.b3_2
import io.realm.internal.RealmObjectProxy

/**
 * Realm model. Each public property is routed through the b3_2 accessor pairs, which read and
 * write the private backing fields below.
 */
open class Attachment : RealmObject, b3_2 {

    var height: Int
        get() = Z0()
        set(height) = N5(height)
    var url: String
        get() = w()
        set(url) = t(url)
    var width: Int
        get() = H4()
        set(width) = W4(width)
    var duration: Int
        get() = G()
        set(duration) = K(duration)
    var size: Int
        get() = L0()
        set(value) = w4(value)
    var type: String
        get() = o()
        set(value) = s(value)
    var previewUrl: String
        get() = f3()
        set(value) = P5(value)
    var uploading: Int
        get() = p2()
        set(value) = u0(value)


    /**
     * The string fields are lateinit, so they are set to "" here. Without this, reading them
     * before assignment would throw. The Int fields already default to 0.
     */
    constructor() {
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
        s("")
        t("")
        P5("")
    }

    /**
     * Copies every field by value through the accessors, so the new object shares no state with
     * the source.
     */
    constructor(attachment: Attachment) : this() {
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
        s(attachment.o())
        t(attachment.w())
        P5(attachment.f3())
        w4(attachment.L0())
        W4(attachment.H4())
        N5(attachment.Z0())
        K(attachment.G())
        u0(attachment.p2())
    }

    // <editor-fold desc="boiler plate code">

    override fun equals(other: Any?): Boolean {
        // Equality and the hash cover all eight fields, so two attachments with the same contents
        // are equal whatever their identity.
        if (this === other) return true
        if (other !is Attachment) return false
        if (o() != other.o()) return false
        if (w() != other.w()) return false
        if (f3() != other.f3()) return false
        if (L0() != other.L0()) return false
        if (H4() != other.H4()) return false
        return if (Z0() != other.Z0()) false else G() == other.G() && p2() == other.p2()
    }

    /**
     * Uses the usual 31-multiplier combination. Overflow simply wraps, which is harmless for a
     * hash.
     */
    override fun hashCode(): Int {
        var result = o().hashCode()
        result = 31 * result + w().hashCode()
        result = 31 * result + f3().hashCode()
        result = 31 * result + L0()
        result = 31 * result + H4()
        result = 31 * result + Z0()
        result = 31 * result + G()
        result = 31 * result + p2()
        return result
    }

    override fun toString(): String {
        return "Attachment(type='" + o() + '\''.toString() + ", url='" + w() + '\''.toString() + ", previewUrl='" + f3() + '\''.toString() + ", size=" + L0() + ", width=" + H4() + ", height=" + Z0() + ", duration=" + G() + ", uploading=" + p2() + ')'.toString()
    }

    /**
     * Backing fields for the accessor pairs. A field named lateinit is unset until the constructor
     * assigns it.
     */
    private lateinit var _type: String
    private lateinit var _url: String
    private lateinit var _previewUrl: String
    private var _size: Int = 0
    private var _width: Int = 0
    private var _height: Int = 0
    private var _duration: Int = 0
    private var _uploading: Int = 0

    override fun s(value: String) {
        this._type = value
    }

    override fun o(): String {
        return _type
    }

    override fun t(value: String) {
        this._url = value
    }

    override fun w(): String {
        return _url
    }

    override fun P5(value: String) {
        this._previewUrl = value
    }

    override fun f3(): String {
        return _previewUrl
    }


    override fun w4(value: Int) {
        this._size = value
    }

    override fun L0(): Int {
        return _size
    }

    override fun W4(value: Int) {
        this._width = value
    }

    override fun H4(): Int {
        return _width
    }


    override fun N5(value: Int) {
        this._height = value
    }

    override fun Z0(): Int {
        return _height
    }


    override fun K(value: Int) {
        this._duration = value
    }

    override fun G(): Int {
        return _duration
    }

    // </editor-fold>


    override fun u0(value: Int) {
        _uploading = value
    }

    override fun p2(): Int {
        return _uploading
    }
}
