/*
 * Converts Subscription objects to and from JSON with Moshi, in the shape of Moshi's generated
 * adapters. The constructor looks up one delegate adapter per value type. fromJson and toJson
 * share those delegates and the options table, whose key order fixes the indices the read loop
 * switches on. Reading fills one local per key and clears one bit in a mask for each key seen. If
 * every key was seen, the primary constructor is called; if any key is missing, a
 * default-arguments constructor is found by reflection and cached after first use. Writing emits
 * every property in the same key order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class SubscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Subscription>() {

    /**
     * The position of each name here is both the value selectName returns and the bit cleared in
     * mask0. Reordering, adding or removing a key means changing the when branches, the mask
     * constants and the all-present value 0xff800000 together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "activationEmail",
        "orderId",
        "channelId",
        "channelIds",
        "startDate",
        "endDate",
        "status",
        "skuDescription",
        "contentType",
        "tags",
        "activeSubscription",
        "skuName",
        "features",
        "activatedOnUtc",
        "seller",
        "productId",
        "autoRenewal",
        "toBeEnabledOnTargetTouchpoint",
        "trialPurchaseStartedOnUtc",
        "isTrialPurchase",
        "skuType",
        "parentUserId",
        "extData"
    )
    /**
     * Each delegate is shared by every property of its type; this one decodes all twelve nullable
     * String fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "activationEmail"
    )
    /**
     * Shared by channelIds, tags, features and toBeEnabledOnTargetTouchpoint; a JSON null yields a
     * null list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "channelIds"
    )
    /**
     * Uses the boxed Integer type so that startDate and endDate read JSON null as null rather than
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "startDate"
    )
    /**
     * Typed as a non-null Boolean for activeSubscription and autoRenewal; fromJson turns a null
     * result from it into an exception instead of storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "activeSubscription"
    )
    /**
     * Moshi has no built-in Date adapter, so the Moshi passed in must have one registered, or this
     * lookup throws while this adapter is being built.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java, emptySet(),
        "activatedOnUtc"
    )
    /**
     * A boxed Boolean, unlike booleanAdapter, so isTrialPurchase is the only flag that may decode
     * to null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "isTrialPurchase"
    )
    /**
     * Declared with a non-null Map type; fromJson rejects a JSON null for extData rather than
     * storing it.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(), "extData"
    )

    /**
     * Caches the default-arguments constructor found by reflection. On first use two threads may
     * both look it up; whichever write lands last is kept, and both hold the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Subscription>? = null

    /**
     * Reads one JSON object. Keys may come in any order and unknown keys are skipped. A repeated
     * key overwrites the earlier value, and its mask bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): Subscription {
        // All 32 bits start set, and each recognized key clears bit n for option index n. A set
        // bit among the low 23 therefore marks a key absent from the input, which the synthetic
        // constructor treats as "use the default".
        var mask0 = -1
        var activationEmail: String? = null
        var orderId: String? = null
        var channelId: String? = null
        var channelIds: List<String>? = null
        var startDate: Int? = null
        var endDate: Int? = null
        var status: String? = null
        var skuDescription: String? = null
        var contentType: String? = null
        var tags: List<String>? = null
        // These start at false, not null, because the reflective constructor takes primitive
        // booleans and cannot be handed null, even when the key is absent and the default will be
        // used.
        var activeSubscription: Boolean? = false
        var skuName: String? = null
        var features: List<String>? = null
        var activatedOnUtc: Date? = null
        var seller: String? = null
        var productId: String? = null
        var autoRenewal: Boolean? = false
        var toBeEnabledOnTargetTouchpoint: List<String>? = null
        var trialPurchaseStartedOnUtc: String? = null
        var isTrialPurchase: Boolean? = null
        var skuType: String? = null
        var parentUserId: String? = null
        var extData: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value, nested or not, must be consumed so that
                    // the reader is left at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    activationEmail = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, because the key's
                    // presence, not whether its value is null, decides whether the default is
                    // used.
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    orderId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    channelIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    startDate = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    endDate = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    skuDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }

                8 -> {
                    contentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }

                9 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }

                10 -> {
                    // A key that is present with a null value throws the JsonDataException built
                    // by unexpectedNull, naming the property and JSON key; only an absent key
                    // falls back to the default.
                    activeSubscription = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "activeSubscription",
                            "activeSubscription", reader
                        )

                    mask0 = mask0 and 0x00000400.inv()
                }

                11 -> {
                    skuName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }

                12 -> {
                    features = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }

                13 -> {
                    activatedOnUtc = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }

                14 -> {
                    seller = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }

                15 -> {
                    productId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }

                16 -> {
                    autoRenewal = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "autoRenewal",
                            "autoRenewal", reader
                        )

                    mask0 = mask0 and 0x00010000.inv()
                }

                17 -> {
                    toBeEnabledOnTargetTouchpoint = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }

                18 -> {
                    trialPurchaseStartedOnUtc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }

                19 -> {
                    isTrialPurchase = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }

                20 -> {
                    skuType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00100000.inv()
                }

                21 -> {
                    parentUserId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00200000.inv()
                }

                22 -> {
                    // Unlike the other keys of nullable type, a null extData is refused, matching
                    // the non-null Map type of its adapter.
                    extData = mapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("extData", "extData", reader)

                    mask0 = mask0 and 0x00400000.inv()
                }
            }
        }
        reader.endObject()
        // Every field was present, so the primary constructor can be called directly
        return if (mask0 == 0xff800000.toInt()) {
            // 0xff800000 equals ~0x7fffff, the value left once all 23 low bits are cleared. The
            // casts hold in this branch because keys 10, 16 and 22 were all read, and each of
            // those reads throws rather than leave a null.
            @Suppress("UNCHECKED_CAST") Subscription(
                activationEmail,
                orderId,
                channelId,
                channelIds,
                startDate,
                endDate,
                status,
                skuDescription,
                contentType,
                tags,
                activeSubscription as Boolean,
                skuName,
                features,
                activatedOnUtc,
                seller,
                productId,
                autoRenewal as Boolean,
                toBeEnabledOnTargetTouchpoint,
                trialPurchaseStartedOnUtc,
                isTrialPurchase,
                skuType,
                parentUserId,
                extData as Map<String, String>
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic constructor
            val localConstructor: Constructor<Subscription> =
                this.constructorRef ?: Subscription::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Boolean::class.java,
                    String::class.java,
                    List::class.java,
                    Date::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    List::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Map::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Caches the lookup so later partial objects skip the reflective search. The
                    // parameter types must match Subscription's constructor exactly, followed by
                    // the primitive int mask and DefaultConstructorMarker, or
                    // getDeclaredConstructor throws NoSuchMethodException.
                    this.constructorRef = it
                }

            // Example: input holding only orderId and status clears bits 1 and 6, so mask0 is
            // 0xffffffbd. The constructor then keeps the given orderId and status and uses
            // defaults for every other parameter, ignoring the values passed for those. The
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                activationEmail,
                orderId,
                channelId,
                channelIds,
                startDate,
                endDate,
                status,
                skuDescription,
                contentType,
                tags,
                activeSubscription,
                skuName,
                features,
                activatedOnUtc,
                seller,
                productId,
                autoRenewal,
                toBeEnabledOnTargetTouchpoint,
                trialPurchaseStartedOnUtc,
                isTrialPurchase,
                skuType,
                parentUserId,
                extData,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, null or not, in options order; whether the key of a null value
     * appears depends on the writer's serializeNulls setting. A null subscription throws rather
     * than producing JSON null.
     */
    override fun toJson(writer: JsonWriter, subscription: Subscription?) {
        if (subscription == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activationEmail")
        nullableStringAdapter.toJson(writer, subscription.activationEmail)
        writer.name("orderId")
        nullableStringAdapter.toJson(writer, subscription.orderId)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, subscription.channelId)
        writer.name("channelIds")
        nullableListOfStringAdapter.toJson(writer, subscription.channelIds)
        writer.name("startDate")
        nullableIntAdapter.toJson(writer, subscription.startDate)
        writer.name("endDate")
        nullableIntAdapter.toJson(writer, subscription.endDate)
        writer.name("status")
        nullableStringAdapter.toJson(writer, subscription.status)
        writer.name("skuDescription")
        nullableStringAdapter.toJson(writer, subscription.skuDescription)
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, subscription.contentType)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, subscription.tags)
        writer.name("activeSubscription")
        booleanAdapter.toJson(writer, subscription.activeSubscription)
        writer.name("skuName")
        nullableStringAdapter.toJson(writer, subscription.skuName)
        writer.name("features")
        nullableListOfStringAdapter.toJson(writer, subscription.features)
        writer.name("activatedOnUtc")
        nullableDateAdapter.toJson(writer, subscription.activatedOnUtc)
        writer.name("seller")
        nullableStringAdapter.toJson(writer, subscription.seller)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, subscription.productId)
        writer.name("autoRenewal")
        booleanAdapter.toJson(writer, subscription.autoRenewal)
        writer.name("toBeEnabledOnTargetTouchpoint")
        nullableListOfStringAdapter.toJson(writer, subscription.toBeEnabledOnTargetTouchpoint)
        writer.name("trialPurchaseStartedOnUtc")
        nullableStringAdapter.toJson(writer, subscription.trialPurchaseStartedOnUtc)
        writer.name("isTrialPurchase")
        nullableBooleanAdapter.toJson(writer, subscription.isTrialPurchase)
        writer.name("skuType")
        nullableStringAdapter.toJson(writer, subscription.skuType)
        writer.name("parentUserId")
        nullableStringAdapter.toJson(writer, subscription.parentUserId)
        writer.name("extData")
        mapOfStringStringAdapter.toJson(writer, subscription.extData)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 34 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 12
        // for "Subscription" and 1 for the closing parenthesis.
        return buildString(capacity = 34) {
            append("GeneratedJsonAdapter(").append("Subscription").append(')')
        }
    }
}
