/*
 * Reads and writes PersonClipcardsItem as a JSON object with ten keys. fromJson keeps each value
 * in a local and clears one bit of mask0 for each key it reads. It then builds the object through
 * the primary constructor when every key was seen. Otherwise it uses Kotlin's default-argument
 * constructor, looked up once by reflection and cached in constructorRef, so absent keys take the
 * class defaults. toJson writes all ten keys back in the same fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.clipcard

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import java.lang.reflect.Constructor

class PersonClipcardsItemJsonAdapter(moshi: Moshi) : JsonAdapter<PersonClipcardsItem>() {
    /**
     * selectName returns the index of a key in this list, and the branches in fromJson depend on
     * that order. Inserting or reordering a name means renumbering the branches and their mask
     * bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clipcardId",
            "clipcardTypeName",
            "clipsLeft",
            "clipsInitial",
            "cancelled",
            "blocked",
            "finished",
            "validUntilDate",
            "personId",
            "description")

    /**
     * The last argument is the property name Moshi uses in error messages. This one adapter serves
     * both clipcardId and personId.
     */
    private val nullableProductIdAdapter: JsonAdapter<ProductId?> =
            moshi.adapter<ProductId?>(ProductId::class.java, emptySet(), "clipcardId")

    /**
     * Shared by all eight nullable string properties, so an explicit JSON null is stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "clipcardTypeName")

    /**
     * Used only for description. A JSON null can still come back from it as null, which is why the
     * description branch checks for null and throws.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "description")

    /**
     * Null until the first object with a missing key is read. If two threads race, each looks up
     * the same constructor and either write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<PersonClipcardsItem>? = null

    override fun fromJson(reader: JsonReader): PersonClipcardsItem? {
        var clipcardId: ProductId? = null
        var clipcardTypeName: String? = null
        var clipsLeft: String? = null
        var clipsInitial: String? = null
        var cancelled: String? = null
        var blocked: String? = null
        var finished: String? = null
        var validUntilDate: String? = null
        var personId: ProductId? = null
        var description: String? = null
        reader.beginObject()
        // Starts with all bits set. Bit i is cleared once key i is read, so a set bit means the
        // key was absent. A repeated key overwrites the local, and its bit stays cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    clipcardId = nullableProductIdAdapter.fromJson(reader)
                    // Clearing the bit even when the value is null keeps the explicit null instead
                    // of the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    clipcardTypeName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    clipsLeft = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    clipsInitial = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    cancelled = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    blocked = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    finished = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    validUntilDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    personId = nullableProductIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    description = stringAdapter.fromJson(reader)
                    // An explicit JSON null for description fails with Util.unexpectedNull instead
                    // of falling back to the empty-string default.
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its whole
                    // value are skipped. Unknown keys are therefore ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 has exactly the low ten bits cleared, meaning all ten keys were read, so no
        // defaults are needed. For example, with only clipcardId and description present, mask0 is
        // 0xfffffdfe, and bits 1 to 8 stay set.
        if (mask0 == 0xfffffc00.toInt()) {
            return PersonClipcardsItem(clipcardId = clipcardId,
                    clipcardTypeName = clipcardTypeName,
                    clipsLeft = clipsLeft,
                    clipsInitial = clipsInitial,
                    cancelled = cancelled,
                    blocked = blocked,
                    finished = finished,
                    validUntilDate = validUntilDate,
                    personId = personId,
                    description = description as String)
        }

        // The reflected signature is the ten property types, then an Int mask, then the
        // default-constructor marker. It must track the data class's parameter list exactly, or
        // the lookup fails.
        @Suppress("RemoveExplicitTypeArguments")
        val constructorToUse: Constructor<PersonClipcardsItem> = this.constructorRef
                ?: PersonClipcardsItem::class.java.getDeclaredConstructor(
                ProductId::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                ProductId::class.java, String::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits in mask0 tell the constructor to ignore the passed value and use the default.
        // With description absent, its local is null, but bit 9 is set, so it becomes "". The
        // trailing null fills the marker parameter.
        return constructorToUse.newInstance(clipcardId,
                clipcardTypeName,
                clipsLeft,
                clipsInitial,
                cancelled,
                blocked,
                finished,
                validUntilDate,
                personId,
                description,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value: PersonClipcardsItem?) {
        // A null item throws IllegalArgumentException here. Callers that need to write null must
        // wrap the adapter with nullSafe().
        @Suppress("NAME_SHADOWING") val value = requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        // Null properties go through the nullable adapters, and whether their key then appears
        // depends on the writer's serializeNulls setting.
        writer.name("clipcardId")
        nullableProductIdAdapter.toJson(writer, value.clipcardId)

        writer.name("clipcardTypeName")
        nullableStringAdapter.toJson(writer, value.clipcardTypeName)

        writer.name("clipsLeft")
        nullableStringAdapter.toJson(writer, value.clipsLeft)

        writer.name("clipsInitial")
        nullableStringAdapter.toJson(writer, value.clipsInitial)

        writer.name("cancelled")
        nullableStringAdapter.toJson(writer, value.cancelled)

        writer.name("blocked")
        nullableStringAdapter.toJson(writer, value.blocked)

        writer.name("finished")
        nullableStringAdapter.toJson(writer, value.finished)

        writer.name("validUntilDate")
        nullableStringAdapter.toJson(writer, value.validUntilDate)

        writer.name("personId")
        nullableProductIdAdapter.toJson(writer, value.personId)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.endObject()
    }

    /**
     * 41 is the exact length: "GeneratedJsonAdapter(" has 21 characters, "PersonClipcardsItem" has
     * 19, and ")" has 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PersonClipcardsItem").append(')')
    }
}
