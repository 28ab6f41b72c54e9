/*
 * Converts AvailableSubscriptionItem to and from a JSON object with Moshi. fromJson reads the
 * object's keys once and matches each against options by index. It hands each value to a per-type
 * adapter and clears one bit of mask0 for each property seen. If all fourteen properties were
 * seen, it calls the primary constructor directly; otherwise it calls Kotlin's default-argument
 * constructor, found by reflection and cached in constructorRef. toJson writes all fourteen keys
 * in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductId
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.product.ProductItem
import java.lang.reflect.Constructor

class AvailableSubscriptionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailableSubscriptionItem>() {
    /**
     * Each name's position here is the index selectName returns. It must match both the when
     * branches in fromJson and the bit each branch clears; reordering only one of them sends
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId",
            "name", "bindingPeriodLength", "creationNormalPrice", "creationPrice",
            "creationSponseredAmount", "periodPrice", "periodNormalPrice", "periodLength",
            "periodSponseredAmount", "periodUnit", "proRataPrice", "proRataSponsoredAmount",
            "product")

    private val nullableProductIdAdapter: JsonAdapter<ProductId?> =
            moshi.adapter(ProductId::class.java, emptySet(), "productId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "bindingPeriodLength")

    /**
     * One adapter serves all eight Double fields. The property name passed here only labels the
     * lookup.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "creationNormalPrice")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "periodUnit")

    private val nullableProductItemAdapter: JsonAdapter<ProductItem?> =
            moshi.adapter(ProductItem::class.java, emptySet(), "product")

    @Volatile
    private var constructorRef: Constructor<AvailableSubscriptionItem>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AvailableSubscriptionItem").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailableSubscriptionItem {
        var bindingPeriodLength: Int? = null
        var creationNormalPrice: Double? = null
        var creationPrice: Double? = null
        var creationSponseredAmount: Double? = null
        var periodPrice: Double? = null
        var periodNormalPrice: Double? = null
        var periodLength: Int? = null
        var periodSponseredAmount: Double? = null
        var proRataPrice: Double? = null
        var proRataSponsoredAmount: Double? = null
        // mask0 starts as all ones. Each property read clears its own bit, from bit 0 for
        // productId up to bit 13 for product, so a bit still set afterwards marks a property that
        // takes its default.
        var mask0 = -1
        var name: String? = null
        var productId: ProductId? = null
        var periodUnit: String? = null
        var product: ProductItem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a key listed in options, or -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, both name and value, so extra fields in the
                    // payload are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value. Its bit is already clear, so
                    // clearing it again changes nothing.
                    productId = nullableProductIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                    // An explicit JSON null for name is rejected here. A missing name key only
                    // leaves its bit set, so name falls back to the empty-string default.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    // A JSON null is accepted for nullable properties and still clears the bit, so
                    // the property stays null.
                    bindingPeriodLength = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()

                }
                3 -> {
                    creationNormalPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    creationPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    creationSponseredAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    periodPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    periodNormalPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    periodLength = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    periodSponseredAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    periodUnit = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    proRataPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    proRataSponsoredAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    product = nullableProductItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                else -> Unit
            }
        }
        // mask0 equals 0xffffc000 only when its low fourteen bits are all clear. For example,
        // {"name":"A","periodLength":3} clears only bits 1 and 8, so it takes the default-argument
        // path below.
        reader.endObject()
        // Every property was read, so no defaults are needed
        if (mask0 == 0xffffc000.toInt()) {
            // The cast cannot fail here. A present name passed the null check, and an absent name
            // would have left bit 1 set.
            return AvailableSubscriptionItem(
                productId = productId,
                name = name as String,
                bindingPeriodLength = bindingPeriodLength,
                creationNormalPrice = creationNormalPrice,
                creationPrice = creationPrice,
                creationSponseredAmount = creationSponseredAmount,
                periodPrice = periodPrice,
                periodNormalPrice = periodNormalPrice,
                periodLength = periodLength,
                periodSponseredAmount = periodSponseredAmount,
                periodUnit = periodUnit,
                proRataPrice = proRataPrice,
                proRataSponsoredAmount = proRataSponsoredAmount,
                product = product
            )
        } else {
            // The parameter list is the fourteen property types in declaration order, then an Int
            // mask and Kotlin's default-constructor marker. It must match the data class exactly,
            // or getDeclaredConstructor fails.
            val localConstructor: Constructor<AvailableSubscriptionItem> =
                this.constructorRef ?:
                AvailableSubscriptionItem::class.java.getDeclaredConstructor(ProductId::class.java,
                        String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
                        Double::class.javaObjectType, Double::class.javaObjectType,
                        Double::class.javaObjectType, Double::class.javaObjectType,
                        Int::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                        Double::class.javaObjectType, Double::class.javaObjectType,
                        ProductItem::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The default-argument constructor uses the declared default for every parameter whose
            // mask bit is set, so the unset locals passed in those slots are ignored. The trailing
            // null fills the marker slot.
            return localConstructor.newInstance(
                productId,
                name,
                bindingPeriodLength,
                creationNormalPrice,
                creationPrice,
                creationSponseredAmount,
                periodPrice,
                periodNormalPrice,
                periodLength,
                periodSponseredAmount,
                periodUnit,
                proRataPrice,
                proRataSponsoredAmount,
                product,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AvailableSubscriptionItem?) {
        // A null item is never written as JSON null; the exception is thrown before anything
        // reaches the writer.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key is written on each call, in the same order as options, including keys
            // whose values are null. The per-type adapters decide how each null is emitted.
            writer.beginObject()
            writer.name("productId")
            nullableProductIdAdapter.toJson(writer, value.productId)
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.name("bindingPeriodLength")
            nullableIntAdapter.toJson(writer, value.bindingPeriodLength)
            writer.name("creationNormalPrice")
            nullableDoubleAdapter.toJson(writer, value.creationNormalPrice)
            writer.name("creationPrice")
            nullableDoubleAdapter.toJson(writer, value.creationPrice)
            writer.name("creationSponseredAmount")
            nullableDoubleAdapter.toJson(writer, value.creationSponseredAmount)
            writer.name("periodPrice")
            nullableDoubleAdapter.toJson(writer, value.periodPrice)
            writer.name("periodNormalPrice")
            nullableDoubleAdapter.toJson(writer, value.periodNormalPrice)
            writer.name("periodLength")
            nullableIntAdapter.toJson(writer, value.periodLength)
            writer.name("periodSponseredAmount")
            nullableDoubleAdapter.toJson(writer, value.periodSponseredAmount)
            writer.name("periodUnit")
            nullableStringAdapter.toJson(writer, value.periodUnit)
            writer.name("proRataPrice")
            nullableDoubleAdapter.toJson(writer, value.proRataPrice)
            writer.name("proRataSponsoredAmount")
            nullableDoubleAdapter.toJson(writer, value.proRataSponsoredAmount)
            writer.name("product")
            nullableProductItemAdapter.toJson(writer, value.product)
            writer.endObject()
        }
    }
}
