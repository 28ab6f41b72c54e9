/*
 * Converts PurchasableProductsInput objects to and from JSON with Moshi, using three nested
 * adapters (nullable String, nullable Int and a list of GroupsId) that are created once per
 * adapter instance. fromJson matches keys against a nine-name table and records which ones
 * appeared in a bitmask. When all nine were present it calls the primary constructor; otherwise it
 * calls the reflectively found, cached default-argument constructor, so absent keys fall back to
 * the data class defaults, which are all null. toJson writes all nine names in table order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class PurchasableProductsInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchasableProductsInput>() {
    /**
     * A name's index here is both the value selectName returns and the mask bit its branch clears:
     * currency is bit 0 and to is bit 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currency", "from", "groupsIds", "limit", "name", "sortDirection", "sortField", "status",
        "to"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "currency")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "from")

    /**
     * The parameterized List<GroupsId> type makes Moshi supply a collection adapter that decodes
     * each element with the GroupsId adapter.
     */
    private val nullableListOfGroupsIdAdapter: JsonAdapter<List<GroupsId?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, GroupsId::class.java), emptySet(),
            "groupsIds"
        )

    @Volatile
    private var constructorRef: Constructor<PurchasableProductsInput>? = null

    override fun fromJson(reader: JsonReader): PurchasableProductsInput {
        // Starts with all bits set. Each branch clears its own bit even when the JSON value is
        // null, so an explicit null counts as present.
        var mask0 = -1
        reader.beginObject()
        var currency: String? = null
        var from: Int? = null
        var groupsIds: List<GroupsId?>? = null
        var limit: Int? = null
        var name: String? = null
        var sortDirection: String? = null
        var sortField: String? = null
        var status: String? = null
        var to: Int? = null
        while (reader.hasNext()) {
            // A result of -1 means the key is not one of the nine names.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips both the unknown name and its entire value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe is ~1, which clears bit 0 for currency; the later constants clear
                    // bits 1 through 8 in the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    from = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    groupsIds = nullableListOfGroupsIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    sortDirection = nullableStringAdapter.fromJson(
                        reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    sortField = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    to = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 has bits 0 to 8 clear, so it matches only when all nine keys were seen. For
        // example, input with just currency and limit gives -1 and ~1 and ~8 = 0xfffffff6, which
        // takes the reflective path.
        return if (mask0 == 0xfffffe00.toInt()) {
            // Every parameter with a default value was present, so the constructor can be called directly
            PurchasableProductsInput(
                currency,
                from,
                groupsIds,
                limit,
                name,
                sortDirection,
                sortField,
                status,
                to
            )
        } else {
            // The synthetic constructor takes the nine parameter types, then an int mask and a
            // DefaultConstructorMarker. List::class.java stands for List<GroupsId?> because
            // generics are erased.
            val localConstructor: Constructor<PurchasableProductsInput> = this.constructorRef
                ?: PurchasableProductsInput::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Each set bit in mask0 makes the constructor use the declared default instead of the
            // value passed. With the example mask 0xfffffff6, only currency and limit keep their
            // parsed values and the other seven become null.
            localConstructor.newInstance(
                currency,
                from,
                groupsIds,
                limit,
                name,
                sortDirection,
                sortField,
                status,
                to,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null root object; wrap the adapter with nullSafe() to allow one.
     */
    override fun toJson(writer: JsonWriter, value_: PurchasableProductsInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written in options order, null values included; whether a null is
        // emitted depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("currency")
        nullableStringAdapter.toJson(
            writer, value_.currency
        )
        writer.name("from")
        nullableIntAdapter.toJson(
            writer, value_.from
        )
        writer.name("groupsIds")
        nullableListOfGroupsIdAdapter.toJson(
            writer,
            value_.groupsIds
        )
        writer.name("limit")
        nullableIntAdapter.toJson(
            writer, value_.limit
        )
        writer.name("name")
        nullableStringAdapter.toJson(
            writer, value_.name
        )
        writer.name("sortDirection")
        nullableStringAdapter.toJson(
            writer,
            value_.sortDirection
        )
        writer.name("sortField")
        nullableStringAdapter.toJson(
            writer, value_.sortField
        )
        writer.name("status")
        nullableStringAdapter.toJson(
            writer, value_.status
        )
        writer.name("to")
        nullableIntAdapter.toJson(
            writer, value_.to
        )
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model this adapter handles.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(PurchasableProductsInput)"
    }
}
