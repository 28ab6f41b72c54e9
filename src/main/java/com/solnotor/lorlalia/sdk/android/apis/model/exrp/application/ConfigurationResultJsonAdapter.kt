/*
 * Maps ConfigurationResult to and from a JSON object whose ten upper-case keys pair by position
 * with the model's ten string properties. Reading walks the object once. It stores each recognized
 * value in a local and clears that key's bit in a mask, so the mask ends up recording which keys
 * appeared. If all ten appeared, the public constructor runs. Otherwise Kotlin's defaults
 * constructor fills the rest; it is found by reflection once and then cached. Writing visits the
 * properties in the same fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.application

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ConfigurationResultJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigurationResult>() {
    /**
     * selectName returns the position in this list, which picks the when branch and the bit it
     * clears; inserting a key mid-list shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ADYEN_PUBLIC_KEY", "NEXI_ALIAS", "NEXI_GROUP", "NEXI_SECRET_KEY", "NEXI_RECURRENCE_ALIAS", "NEXI_RECURRENCE_GROUP", "NEXI_RECURRENCE_SECRET_KEY", "CLIPCARD_GROUP_KEY", "OUTDOOR_SINGLE_CLASS_GROUP", "OUTDOOR_DAILY_ACCESS_GROUP")
    /**
     * All ten properties are String?, so this one adapter reads and writes every key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "adyenPublicKey")

    @Volatile
    private var constructorRef: Constructor<ConfigurationResult>? = null

    /**
     * Requires the reader at an object's start and consumes through its closing brace; a repeated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ConfigurationResult {
        reader.beginObject()
        // Each cleared bit marks a field read from JSON; set bits fall back to the constructor defaults
        var mask: Int = -1
        var adyenPublicKey: String? = null
        var nexiAlias: String? = null
        var nexiGroup: String? = null
        var nexiSecretKey: String? = null
        var nexiRecurrenceAlias: String? = null
        var nexiRecurrenceGroup: String? = null
        var nexiRecurrenceSecretKey: String? = null
        var clipcardGroupKey: String? = null
        var outdoorSingleClassGroup: String? = null
        var outdoorDailyAccessGroup: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's value, even a nested object or array, is skipped whole and
                    // reading continues.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adyenPublicKey = nullableStringAdapter.fromJson(reader)
                    // Bit 0 is cleared even for a JSON null value, so an explicit null counts as
                    // given.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    nexiAlias = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    nexiGroup = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    nexiSecretKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    nexiRecurrenceAlias = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    nexiRecurrenceGroup = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    nexiRecurrenceSecretKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    clipcardGroupKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    outdoorSingleClassGroup = nullableStringAdapter.fromJson(reader)
                    // Each constant is -1 without bit 1 shl index; here index 8 drops 0x100,
                    // giving 0xfffffeff.
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    outdoorDailyAccessGroup = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 means bits 0 to 9 are all cleared, so all ten keys were read; an object with
        // only NEXI_ALIAS and NEXI_GROUP leaves 0xfffffff9 and falls to reflection.
        return if (mask == 0xfffffc00.toInt()) {
            ConfigurationResult(
                adyenPublicKey,
                nexiAlias,
                nexiGroup,
                nexiSecretKey,
                nexiRecurrenceAlias,
                nexiRecurrenceGroup,
                nexiRecurrenceSecretKey,
                clipcardGroupKey,
                outdoorSingleClassGroup,
                outdoorDailyAccessGroup
            )
        } else {
            // The parameter types must follow property order: ten Strings, then the Int default
            // mask, then the marker type.
            val localConstructor: Constructor<ConfigurationResult> = this.constructorRef ?: ConfigurationResult::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Passing the mask makes each unread property take its default (null for all ten), and
            // the final null fills the marker slot.
            localConstructor.newInstance(
                adyenPublicKey,
                nexiAlias,
                nexiGroup,
                nexiSecretKey,
                nexiRecurrenceAlias,
                nexiRecurrenceGroup,
                nexiRecurrenceSecretKey,
                clipcardGroupKey,
                outdoorSingleClassGroup,
                outdoorDailyAccessGroup,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ConfigurationResult?) {
        // A null model is rejected; callers wrap the adapter in nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties go to the string adapter, and the writer's serializeNulls setting
        // decides whether their keys appear.
        writer.beginObject()
        writer.name("ADYEN_PUBLIC_KEY")
        nullableStringAdapter.toJson(writer, value.adyenPublicKey)
        writer.name("NEXI_ALIAS")
        nullableStringAdapter.toJson(writer, value.nexiAlias)
        writer.name("NEXI_GROUP")
        nullableStringAdapter.toJson(writer, value.nexiGroup)
        writer.name("NEXI_SECRET_KEY")
        nullableStringAdapter.toJson(writer, value.nexiSecretKey)
        writer.name("NEXI_RECURRENCE_ALIAS")
        nullableStringAdapter.toJson(writer, value.nexiRecurrenceAlias)
        writer.name("NEXI_RECURRENCE_GROUP")
        nullableStringAdapter.toJson(writer, value.nexiRecurrenceGroup)
        writer.name("NEXI_RECURRENCE_SECRET_KEY")
        nullableStringAdapter.toJson(writer, value.nexiRecurrenceSecretKey)
        writer.name("CLIPCARD_GROUP_KEY")
        nullableStringAdapter.toJson(writer, value.clipcardGroupKey)
        writer.name("OUTDOOR_SINGLE_CLASS_GROUP")
        nullableStringAdapter.toJson(writer, value.outdoorSingleClassGroup)
        writer.name("OUTDOOR_DAILY_ACCESS_GROUP")
        nullableStringAdapter.toJson(writer, value.outdoorDailyAccessGroup)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ConfigurationResult" + ')'
    }
}
