/*
 * Converts Subscription objects to and from JSON objects with twenty named fields, handing each
 * field's value to a Moshi adapter that is looked up once when this adapter is built. Reading
 * walks the object's names, stores each value in a local and clears that field's bit in a mask.
 * The mask then decides between calling the constructor directly and calling the Kotlin synthetic
 * defaults constructor by reflection, whose lookup is cached in the only mutable field. Writing
 * emits all twenty names in one fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.util.Date

class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {
    /**
     * The position of a name in this list is the index that selectName returns, and fromJson
     * clears bit 1 shl index for it, so "price" at index 12 clears 0x1000 and "permissions" at
     * index 19 clears 0x80000.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "userId",
        "facilityId", "subscriptionId", "status", "startDate", "currentPeriodStart",
        "currentPeriodEnd", "expirationTime", "name", "description", "images", "price",
        "currency", "interval", "intervalCount", "trialStart", "trialEnd", "paymentMethod",
        "permissions")

    /**
     * One adapter serves every non-null String field, and each call site rejects a JSON null
     * itself with Util.unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * All six Date fields share this adapter, and each of them accepts a JSON null and keeps it as
     * null.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
        emptySet(), "startDate")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "images")

    private val nullablePriceAdapter: JsonAdapter<Price?> = moshi.adapter(Price::class.java,
        emptySet(), "price")

    /**
     * This adapter reads a primitive Int, and the intervalCount branch throws when the JSON value
     * is null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "intervalCount")

    private val nullablePaymentMethodAdapter: JsonAdapter<PaymentMethod?> =
        moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

    private val listOfPermissionAdapter: JsonAdapter<List<Permission>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Permission::class.java),
        emptySet(), "permissions")

    @Volatile
    private var constructorRef: Constructor<Subscription>? = null

    override fun fromJson(reader: JsonReader): Subscription {
        // A set bit n means the field at options index n has not been seen. The mask starts as all
        // ones, so the twelve bits above the twenty field bits stay set, and that is where the
        // 0xfff00000 checked after the loop comes from.
        var _mask0 = -1
        var id: String? = null
        var userId: String? = null
        var facilityId: String? = null
        var subscriptionId: String? = null
        var status: String? = null
        var startDate: Date? = null
        var currentPeriodStart: Date? = null
        var currentPeriodEnd: Date? = null
        var expirationTime: Date? = null
        var name: String? = null
        var description: String? = null
        var images: List<String>? = null
        var price: Price? = null
        var currency: String? = null
        var interval: String? = null
        // This placeholder lets a primitive be passed to the defaults constructor when the key is
        // absent. The bit that stays set tells that constructor to ignore this value and use the
        // default.
        var intervalCount: Int? = 0
        var trialStart: Date? = null
        var trialEnd: Date? = null
        var paymentMethod: PaymentMethod? = null
        var permissions: List<Permission>? = null
        // A duplicate name overwrites the earlier value and clears the same bit again, so the last
        // occurrence wins.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null field throws here and never reaches the
                    // constructor.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    _mask0 = _mask0 and (1.inv())
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                    _mask0 = _mask0 and (2.inv())
                }
                2 -> {
                    facilityId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("facilityId", "facilityId", reader)
                    _mask0 = _mask0 and (4.inv())
                }
                3 -> {
                    subscriptionId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
                    _mask0 = _mask0 and (8.inv())
                }
                4 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    _mask0 = _mask0 and (0x00000010.inv())
                }
                5 -> {
                    // An explicit JSON null still clears the bit, so the null replaces the
                    // parameter's default instead of falling back to it.
                    startDate = nullableDateAdapter.fromJson(reader)
                    _mask0 = _mask0 and (0x00000020.inv())
                }
                6 -> {
                    currentPeriodStart = nullableDateAdapter.fromJson(reader)
                    _mask0 = _mask0 and (0x00000040.inv())
                }
                7 -> {
                    currentPeriodEnd = nullableDateAdapter.fromJson(reader)
                    _mask0 = _mask0 and (0x00000080.inv())
                }
                8 -> {
                    expirationTime = nullableDateAdapter.fromJson(reader)
                    _mask0 = _mask0 and (0x00000100.inv())
                }
                9 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    _mask0 = _mask0 and (0x00000200.inv())
                }
                10 -> {
                    description = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("description", "description", reader)
                    _mask0 = _mask0 and (0x00000400.inv())
                }
                11 -> {
                    images = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("images", "images", reader)
                    _mask0 = _mask0 and (0x00000800.inv())
                }
                12 -> {
                    price = nullablePriceAdapter.fromJson(reader)
                    _mask0 = _mask0 and (0x00001000.inv())
                }
                13 -> {
                    currency = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("currency", "currency", reader)
                    _mask0 = _mask0 and (0x00002000.inv())
                }
                14 -> {
                    interval = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("interval", "interval", reader)
                    _mask0 = _mask0 and (0x00004000.inv())
                }
                15 -> {
                    // A JSON null intervalCount throws here, so the Int? local only stays nullable
                    // in type.
                    intervalCount = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("intervalCount", "intervalCount", reader)
                    _mask0 = _mask0 and (0x00008000.inv())
                }
                16 -> {
                    trialStart = nullableDateAdapter.fromJson(reader)
                    _mask0 = _mask0 and (0x00010000.inv())
                }
                17 -> {
                    trialEnd = nullableDateAdapter.fromJson(reader)
                    _mask0 = _mask0 and (0x00020000.inv())
                }
                18 -> {
                    paymentMethod = nullablePaymentMethodAdapter.fromJson(reader)
                    _mask0 = _mask0 and (0x00040000.inv())
                }
                19 -> {
                    permissions = listOfPermissionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("permissions", "permissions", reader)
                    _mask0 = _mask0 and (0x00080000.inv())
                }
            }
        }
        reader.endObject()
        // This is equal only when all twenty low bits were cleared, meaning every name appeared at
        // least once. In that case each non-null local holds a checked value, so none of the !!
        // operators can fail. For example, a body missing only "price" leaves 0x1000 set, which
        // gives 0xfff01000 and takes the reflective branch.
        if (_mask0 == 0xfff00000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Subscription(
                id = id!!,
                userId = userId!!,
                facilityId = facilityId!!,
                subscriptionId = subscriptionId!!,
                status = status!!,
                startDate = startDate,
                currentPeriodStart = currentPeriodStart,
                currentPeriodEnd = currentPeriodEnd,
                expirationTime = expirationTime,
                name = name!!,
                description = description!!,
                images = images!!,
                price = price,
                currency = currency!!,
                interval = interval!!,
                intervalCount = intervalCount!!,
                trialStart = trialStart,
                trialEnd = trialEnd,
                paymentMethod = paymentMethod,
                permissions = permissions!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Subscription> = this.constructorRef ?:
            Subscription::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Date::class.java, Date::class.java, Date::class.java, Date::class.java,
                String::class.java, String::class.java, List::class.java, Price::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Date::class.java, Date::class.java, PaymentMethod::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The arguments follow the declared parameters, then the mask that tells the
            // constructor which parameters take their defaults, then null for the marker
            // parameter. Locals for absent keys are passed as null or 0 and are ignored, because
            // their bits are still set.
            return localConstructor.newInstance(
                id,
                userId,
                facilityId,
                subscriptionId,
                status,
                startDate,
                currentPeriodStart,
                currentPeriodEnd,
                expirationTime,
                name,
                description,
                images,
                price,
                currency,
                interval,
                intervalCount,
                trialStart,
                trialEnd,
                paymentMethod,
                permissions,
                _mask0,
                null
            )
        }
    }

    /**
     * Every field is written, including nullable ones handed as null to their adapters, using the
     * same names that fromJson reads. No mask or defaults are involved when writing.
     */
    override fun toJson(writer: JsonWriter, value_: Subscription?) {
        if (value_ == null) {
            // A null Subscription is never turned into JSON null here, so callers that need that
            // must wrap the adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("facilityId")
        stringAdapter.toJson(writer, value_.facilityId)
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("startDate")
        nullableDateAdapter.toJson(writer, value_.startDate)
        writer.name("currentPeriodStart")
        nullableDateAdapter.toJson(writer, value_.currentPeriodStart)
        writer.name("currentPeriodEnd")
        nullableDateAdapter.toJson(writer, value_.currentPeriodEnd)
        writer.name("expirationTime")
        nullableDateAdapter.toJson(writer, value_.expirationTime)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("images")
        listOfStringAdapter.toJson(writer, value_.images)
        writer.name("price")
        nullablePriceAdapter.toJson(writer, value_.price)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("interval")
        stringAdapter.toJson(writer, value_.interval)
        writer.name("intervalCount")
        intAdapter.toJson(writer, value_.intervalCount)
        writer.name("trialStart")
        nullableDateAdapter.toJson(writer, value_.trialStart)
        writer.name("trialEnd")
        nullableDateAdapter.toJson(writer, value_.trialEnd)
        writer.name("paymentMethod")
        nullablePaymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.name("permissions")
        listOfPermissionAdapter.toJson(writer, value_.permissions)
        writer.endObject()
    }

    /**
     * The capacity of 34 equals the output length: 21 characters for "GeneratedJsonAdapter(", 12
     * for "Subscription" and 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Subscription").append(')')
    }
}
