/*
 * Converts SubscriptionDetail to and from JSON for Moshi. fromJson reads keys in any order and
 * clears one mask bit for each parameter it finds. It then uses the plain constructor if all nine
 * were present, or otherwise a cached reflective constructor that fills in the class defaults.
 * toJson writes all nine properties under the same names, using field adapters fetched once from
 * Moshi.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import java.lang.reflect.Constructor

internal class SubscriptionDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionDetail>() {
    /**
     * Key names in parameter order. selectName returns a key's index in this list, so the order
     * must match the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "productKey",
            "name",
            "adminFeePrice",
            "normalPeriodPrice",
            "proRataPrice",
            "creationPrice",
            "totalAmount",
            "bindingEndDate",
            "bindingPeriodLength"
        )

    /**
     * Looked up once per adapter. The last argument is the property name that Moshi shows in error
     * messages.
     */
    private val nullableProductIdAdapter: JsonAdapter<ProductId?> =
        moshi.adapter(ProductId::class.java, emptySet(), "productKey")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Shared by all five price fields.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(),
            "adminFeePrice")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bindingEndDate")

    /**
     * The boxed Integer type lets a JSON null map to a null bindingPeriodLength.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "bindingPeriodLength")

    @Volatile
    private var constructorRef: Constructor<SubscriptionDetail>? = null

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. A JSON null for name or
     * any price throws, while the three nullable fields accept it.
     */
    override fun fromJson(reader: JsonReader): SubscriptionDetail {
        var productKey: ProductId? = null
        var name: String? = null
        // These 0.0 starting values never become data: an absent price keeps its mask bit set, and
        // the constructor uses the declared default.
        var adminFeePrice: Double? = 0.0
        var normalPeriodPrice: Double? = 0.0
        var proRataPrice: Double? = 0.0
        var creationPrice: Double? = 0.0
        var totalAmount: Double? = 0.0
        var bindingEndDate: String? = null
        var bindingPeriodLength: Int? = null
        // Each cleared bit marks a parameter that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    productKey = nullableProductIdAdapter.fromJson(reader)
                    // A JSON null is accepted here and still counts as present, so bit 0 is
                    // cleared.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    // Util.unexpectedNull builds a JsonDataException that names the property and
                    // the reader's path.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    adminFeePrice = doubleAdapter.fromJson(reader)
                    if (adminFeePrice == null) {
                        throw Util.unexpectedNull("adminFeePrice",
                            "adminFeePrice", reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    normalPeriodPrice = doubleAdapter.fromJson(reader)
                    if (normalPeriodPrice == null) {
                        throw Util.unexpectedNull("normalPeriodPrice",
                            "normalPeriodPrice", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    proRataPrice = doubleAdapter.fromJson(reader)
                    if (proRataPrice == null) {
                        throw Util.unexpectedNull("proRataPrice",
                            "proRataPrice", reader)
                    }
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    creationPrice = doubleAdapter.fromJson(reader)
                    if (creationPrice == null) {
                        throw Util.unexpectedNull("creationPrice",
                            "creationPrice", reader)
                    }
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    totalAmount = doubleAdapter.fromJson(reader)
                    if (totalAmount == null) {
                        throw Util.unexpectedNull("totalAmount",
                            "totalAmount", reader)
                    }
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    bindingEndDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    bindingPeriodLength = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All nine parameters present: call the primary constructor directly
        if (mask0 == 0xfffffe00.toInt()) {
            return SubscriptionDetail(
                productKey = productKey,
                name = name as String,
                adminFeePrice = adminFeePrice as Double,
                normalPeriodPrice = normalPeriodPrice as Double,
                proRataPrice = proRataPrice as Double,
                creationPrice = creationPrice as Double,
                totalAmount = totalAmount as Double,
                bindingEndDate = bindingEndDate,
                bindingPeriodLength = bindingPeriodLength,
                )
        } else {
            var constructor = this.constructorRef
            if (constructor == null) {
                // Kotlin's default-arguments constructor takes the nine parameter types, then an
                // Int mask, then the marker type that keeps its signature apart from the primary
                // constructor.
                constructor = SubscriptionDetail::class.java.getDeclaredConstructor(ProductId::class.java, String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // Each parameter whose mask bit is still set gets its declared default, so a null
            // passed for a missing name becomes an empty string. The trailing null fills the
            // marker slot.
            val instance = constructor!!.newInstance(
                productKey, name, adminFeePrice, normalPeriodPrice, proRataPrice, creationPrice, totalAmount, bindingEndDate, bindingPeriodLength, mask0, null
            )
            return instance
        }
    }

    /**
     * Writes keys in the same order as options. Whether a null productKey, bindingEndDate or
     * bindingPeriodLength appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        detail: SubscriptionDetail?,
    ) {
        if (detail == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("productKey")
        nullableProductIdAdapter.toJson(writer, detail.productKey)

        writer.name("name")
        stringAdapter.toJson(writer, detail.name)

        writer.name("adminFeePrice")
        doubleAdapter.toJson(writer, detail.adminFeePrice)

        writer.name("normalPeriodPrice")
        doubleAdapter.toJson(writer, detail.normalPeriodPrice)

        writer.name("proRataPrice")
        doubleAdapter.toJson(writer, detail.proRataPrice)

        writer.name("creationPrice")
        doubleAdapter.toJson(writer, detail.creationPrice)

        writer.name("totalAmount")
        doubleAdapter.toJson(writer, detail.totalAmount)

        writer.name("bindingEndDate")
        nullableStringAdapter.toJson(writer, detail.bindingEndDate)

        writer.name("bindingPeriodLength")
        nullableIntAdapter.toJson(writer, detail.bindingPeriodLength)

        writer.endObject()
    }

    /**
     * Names the adapter in debug output. The 40 is only the builder's initial capacity.
     */
    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("SubscriptionDetail").append(')').toString()
    }
}
