/*
 * Converts PersonClipcardsList to and from a JSON object with a single "item" key holding an array
 * of clipcard entries. Each entry is handled by the adapter Moshi returns for PersonClipcardsItem.
 * fromJson uses the primary constructor when the key was read. Otherwise it uses the cached
 * default-argument constructor, so the list falls back to the class default.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.clipcard

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class PersonClipcardsListJsonAdapter(moshi: Moshi) : JsonAdapter<PersonClipcardsList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("item")

    /**
     * Built with Types.newParameterizedType so Moshi resolves the element type PersonClipcardsItem
     * instead of an untyped list.
     */
    private val mutableListOfPersonClipcardsItemAdapter: JsonAdapter<MutableList<PersonClipcardsItem>>
            = moshi.adapter<MutableList<PersonClipcardsItem>>(Types.newParameterizedType(MutableList::class.java, PersonClipcardsItem::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<PersonClipcardsList>? = null

    override fun fromJson(reader: JsonReader): PersonClipcardsList? {
        var items: MutableList<PersonClipcardsItem>? = null
        // Only bit 0 is used. It stays set until "item" is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "item" throws, naming both the property and the
                    // JSON key, instead of taking the empty-list default.
                    items = mutableListOfPersonClipcardsItemAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("items", "item", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so items holds a non-null list.
        if (mask0 == 0xfffffffe.toInt()) {
            return PersonClipcardsList(items as MutableList<PersonClipcardsItem>)
        }

        // A missing "item" falls back to the constructor that fills in the default list
        val constructorToUse: Constructor<PersonClipcardsList> = this.constructorRef
                ?: PersonClipcardsList::class.java.getDeclaredConstructor(MutableList::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Here "item" was absent, so mask0 is still -1 and items is null. Because bit 0 is set,
        // the constructor ignores that null.
        return constructorToUse.newInstance(items, mask0, null)
    }

    /**
     * Throws on a null value. The whole list is then written under "item".
     */
    override fun toJson(writer: JsonWriter, value: PersonClipcardsList?) {
        @Suppress("NAME_SHADOWING") val value = requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("item")
        mutableListOfPersonClipcardsItemAdapter.toJson(writer, value.items)

        writer.endObject()
    }

    /**
     * 41 is 21 characters of prefix, 19 for "PersonClipcardsList" and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PersonClipcardsList").append(')')
    }
}
