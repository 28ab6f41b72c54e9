/*
 * Converts VodsRequest to and from JSON for Moshi, using one delegate adapter per value type that
 * is resolved once when the adapter is built. fromJson reads keys in any order into local
 * variables and keeps a bitmask of which defaulted properties were present. If every defaulted
 * property was present, it calls the normal constructor. Otherwise it calls Kotlin's synthetic
 * defaults constructor, which is looked up by reflection and cached. The required ints from and to
 * have no bit in the mask; they must be present and non-null or parsing throws. toJson writes all
 * eleven keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [VodsRequest].
 */
@Suppress(
    "DEPRECATION", "unused", "ArrayInDataClass", "RedundantVisibilityModifier",
    "UnnecessaryAnnotationUseSiteTarget", "NewApi"
)
internal class VodsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VodsRequest>() {
    /**
     * The position of each name is the index that selectName returns, and fromJson's when branches
     * are keyed by that index, so reordering or inserting a name here means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoriesId",
            "mandatoryCategoriesId", "from", "to", "trainerId", "language", "date", "views",
            "sortByPublishedOn", "vodIds", "tags")

    /**
     * One adapter is shared by the four list properties (categoriesId, mandatoryCategoriesId,
     * vodIds, tags).
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "categoriesId")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "from")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "trainerId")

    /**
     * Requesting the boxed Integer type gives an adapter that turns a JSON null into Kotlin null
     * for date, views and sortByPublishedOn; the primitive adapter above is kept for from and to,
     * which must hold a number.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "date")

    /**
     * Holds the reflective defaults constructor after its first lookup, so later calls skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<VodsRequest>? = null

    override fun fromJson(reader: JsonReader): VodsRequest {
        var categoriesId: List<String>? = null
        var mandatoryCategoriesId: List<String>? = null
        var from: Int? = null
        var to: Int? = null
        var trainerId: String? = null
        var language: String? = null
        var date: Int? = null
        var views: Int? = null
        var sortByPublishedOn: Int? = null
        var vodIds: List<String>? = null
        var tags: List<String>? = null
        // Starts with every bit set; bit n stands for constructor parameter n, and a cleared bit
        // means "value supplied, don't apply the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed together with their whole value, so unknown
                    // or nested fields never break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categoriesId = nullableListOfStringAdapter.fromJson(reader)
                    // The bit is cleared as soon as the key appears, even if its value is JSON
                    // null, so an explicit null replaces the property's default instead of falling
                    // back to it.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mandatoryCategoriesId = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // No mask bit here: from has no default, and a JSON null is rejected with an
                    // error that names the property.
                    from = intAdapter.fromJson(reader)
                    if (from == null) {
                        throw Util.unexpectedNull("from", "from", reader)
                    }
                }
                3 -> {
                    to = intAdapter.fromJson(reader)
                    if (to == null) {
                        throw Util.unexpectedNull("to", "to", reader)
                    }
                }
                4 -> {
                    trainerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    date = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    views = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    sortByPublishedOn = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    vodIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
            }
        }
        reader.endObject()
        // Bits 2, 3 and 11 and up stay set, and bits 0, 1 and 4 to 10 are cleared; for example,
        // JSON with every key except tags leaves bit 10 set, so the value is 0xfffffc0c and the
        // defaults branch runs.
        if (mask0 == 0xfffff80c.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return VodsRequest(
                    categoriesId = categoriesId,
                    mandatoryCategoriesId = mandatoryCategoriesId,
                    from = from ?: throw Util.missingProperty("from", "from", reader),
                    to = to ?: throw Util.missingProperty("to", "to", reader),
                    trainerId = trainerId,
                    language = language,
                    date = date,
                    views = views,
                    sortByPublishedOn = sortByPublishedOn,
                    vodIds = vodIds,
                    tags = tags
                    )
        } else {
            // The parameter list is the eleven property types followed by an int mask and the
            // marker type, which is the shape of Kotlin's synthetic constructor; it fills each
            // parameter whose mask bit is set with its default value.
            @Suppress("UNCHECKED_CAST")
            return (constructorRef ?: VodsRequest::class.java.getDeclaredConstructor(List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, List::class.java,
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(
                categoriesId,
                mandatoryCategoriesId,
                from ?: throw Util.missingProperty("from", "from", reader),
                to ?: throw Util.missingProperty("to", "to", reader),
                trainerId,
                language,
                date,
                views,
                sortByPublishedOn,
                vodIds,
                tags,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VodsRequest?) {
        if (value_ == null) {
            // A null root value is refused; callers must use nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null property values are still handed to the writer, and the writer's serializeNulls
        // setting decides whether the key is emitted.
        writer.name("categoriesId")
        nullableListOfStringAdapter.toJson(writer, value_.categoriesId)
        writer.name("mandatoryCategoriesId")
        nullableListOfStringAdapter.toJson(writer, value_.mandatoryCategoriesId)
        writer.name("from")
        intAdapter.toJson(writer, value_.from)
        writer.name("to")
        intAdapter.toJson(writer, value_.to)
        writer.name("trainerId")
        nullableStringAdapter.toJson(writer, value_.trainerId)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("date")
        nullableIntAdapter.toJson(writer, value_.date)
        writer.name("views")
        nullableIntAdapter.toJson(writer, value_.views)
        writer.name("sortByPublishedOn")
        nullableIntAdapter.toJson(writer, value_.sortByPublishedOn)
        writer.name("vodIds")
        nullableListOfStringAdapter.toJson(writer, value_.vodIds)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }

    /**
     * The capacity 33 is the exact length of "GeneratedJsonAdapter(" (21) plus "VodsRequest" (11)
     * plus ")" (1).
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("VodsRequest").append(')')
    }
}
