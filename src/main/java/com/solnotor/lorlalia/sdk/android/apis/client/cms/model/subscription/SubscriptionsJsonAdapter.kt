/*
 * Converts Subscriptions objects to and from JSON with Moshi, in the same generated-adapter shape
 * as SubscriptionJsonAdapter, over six keys that all accept JSON null. The constructor looks up
 * three delegate adapters. fromJson fills locals and clears one mask bit per key seen, then calls
 * the primary constructor if all six keys appeared, or the cached default-arguments constructor
 * otherwise. toJson writes the six keys back in options order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SubscriptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Subscriptions>() {

    /**
     * Indices 0 to 5 here match the when branches and the mask bits below. All six keys present
     * leaves mask0 at 0xffffffc0, which is ~0x3f.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("channelSubscriptions", "contentSubscriptions", "coachSubscriptions", "subscriptions", "activeChannelIds", "featuresTag")
    /**
     * Used for all four subscription lists. Each element is decoded by whatever adapter the given
     * Moshi supplies for Subscription, so a failure in one element fails the whole read.
     */
    private val nullableListOfSubscriptionAdapter: JsonAdapter<List<Subscription>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Subscription::class.java),
        emptySet(), "channelSubscriptions"
    )
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "activeChannelIds"
        )
    /**
     * The map type is nullable, so unlike extData in Subscription, a JSON null featuresTag is
     * accepted.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(), "featuresTag"
    )

    @Volatile
    private var constructorRef: Constructor<Subscriptions>? = null

    override fun fromJson(reader: JsonReader): Subscriptions {
        var mask0 = -1
        var channelSubscriptions: List<Subscription>? = null
        var contentSubscriptions: List<Subscription>? = null
        var coachSubscriptions: List<Subscription>? = null
        var subscriptions: List<Subscription>? = null
        var activeChannelIds: List<String>? = null
        var featuresTag: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // No branch throws on null: every property is nullable, so a key that is present with
            // a null value stores null and still clears its bit.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    channelSubscriptions = nullableListOfSubscriptionAdapter.fromJson(reader)
                    // 0x000000_01 is just 1; the underscore only groups digits.
                    mask0 = mask0 and 0x000000_01.inv()
                }
                1 -> {
                    contentSubscriptions = nullableListOfSubscriptionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000000_02.inv()
                }
                2 -> {
                    coachSubscriptions = nullableListOfSubscriptionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000000_04.inv()
                }
                3 -> {
                    subscriptions = nullableListOfSubscriptionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000000_08.inv()
                }
                4 -> {
                    activeChannelIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000000_10.inv()
                }
                5 -> {
                    featuresTag = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000000_20.inv()
                }
            }
        }
        reader.endObject()
        // Every field was present, so the primary constructor can be called directly
        return if (mask0 == 0xffffffc0.toInt()) {
            // Reached only when all six keys appeared, in any order, clearing bits 0 through 5.
            Subscriptions(
                channelSubscriptions,
                contentSubscriptions,
                coachSubscriptions,
                subscriptions,
                activeChannelIds,
                featuresTag
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic constructor
            val localConstructor: Constructor<Subscriptions> = this.constructorRef
                ?: Subscriptions::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: {"subscriptions": []} clears only bit 3, giving 0xfffffff7, so the
            // constructor keeps the empty list and uses defaults for the other five. The int mask
            // and trailing null marker must line up with the getDeclaredConstructor signature
            // above.
            localConstructor.newInstance(
                channelSubscriptions,
                contentSubscriptions,
                coachSubscriptions,
                subscriptions,
                activeChannelIds,
                featuresTag,
                mask0,
                null
            )
        }
    }

    /**
     * Always writes all six keys in options order, with the nested Subscription lists going
     * through the shared list adapter. A null argument throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, subscriptions: Subscriptions?) {
        if (subscriptions == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelSubscriptions")
        nullableListOfSubscriptionAdapter.toJson(writer, subscriptions.channelSubscriptions)
        writer.name("contentSubscriptions")
        nullableListOfSubscriptionAdapter.toJson(writer, subscriptions.contentSubscriptions)
        writer.name("coachSubscriptions")
        nullableListOfSubscriptionAdapter.toJson(writer, subscriptions.coachSubscriptions)
        writer.name("subscriptions")
        nullableListOfSubscriptionAdapter.toJson(writer, subscriptions.subscriptions)
        writer.name("activeChannelIds")
        nullableListOfStringAdapter.toJson(writer, subscriptions.activeChannelIds)
        writer.name("featuresTag")
        nullableMapOfStringStringAdapter.toJson(writer, subscriptions.featuresTag)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the exact result length: 21 for the prefix, 13 for "Subscriptions" and 1 for the
        // closing parenthesis.
        return buildString(capacity = 35) {
            append("GeneratedJsonAdapter(").append("Subscriptions").append(')')
        }
    }
}
