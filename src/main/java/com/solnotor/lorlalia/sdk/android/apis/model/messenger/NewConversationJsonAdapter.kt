package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Reads and writes NewConversation. users, forceCreation, facilityId and channel are non-null, so
 * an explicit JSON null for any of them throws.
 */
class NewConversationJsonAdapter(moshi: Moshi) : JsonAdapter<NewConversation>() {
    /**
     * Index order must match the when branches below and their mask bits.
     */
    private val options = JsonReader.Options.of(
        "title", "description", "pictureUrl", "users", "forceCreation",
        "facilityId", "channel", "searchKeywords", "extData"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "title")
    private val mutableListOfStringAdapter = moshi.adapter<MutableList<String>>(
        Types.newParameterizedType(
            List::
            class.java, String::class.java
        ), emptySet(), "users"
    )
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "forceCreation")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "facilityId")
    private val nullableMutableListOfStringAdapter = moshi.adapter<MutableList<String>?>(
        Types.newParameterizedType(
            List::
            class.java, String::class.java
        ), emptySet(), "searchKeywords"
    )
    private val nullableMutableMapOfStringStringAdapter = moshi.adapter<MutableMap<String, String>?>(
        Types.newParameterizedType(
            Map::
            class.java, String::class.java, String::class.java
        ), emptySet(), "extData"
    )

    @Volatile
    private var constructorRef: Constructor<NewConversation>? = null

    override fun fromJson(reader: JsonReader): NewConversation? {
        var title: String? = null
        var description: String? = null
        var pictureUrl: String? = null
        var users: MutableList<String>? = null
        var forceCreation: Boolean = false
        var facilityId: String? = null
        var channel: String? = null
        var searchKeywords: MutableList<String>? = null
        var extData: MutableMap<String, String>? = null

        // Each field read clears its bit; set bits tell the defaults constructor which values to fill in.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    pictureUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    users = mutableListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users", "users", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    forceCreation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceCreation", "forceCreation", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    facilityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facilityId", "facilityId", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    searchKeywords = nullableMutableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    extData = nullableMutableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // All nine bits cleared (0xfffffe00) means every key was read, so the direct constructor
        // applies.
        if (mask == 0xfffffe00.toInt()) {
            return NewConversation(
                title, description, pictureUrl, users!!, forceCreation, facilityId!!, channel!!, searchKeywords, extData
            )
        } else {
            // Some key was missing. The defaults constructor fills each parameter whose bit is
            // still set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NewConversation> = this.constructorRef
                ?: NewConversation::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@NewConversationJsonAdapter.constructorRef = this }
            // The trailing null fills the marker parameter that distinguishes the synthetic
            // defaults constructor.
            return localConstructor.newInstance(
                title, description, pictureUrl, users, forceCreation, facilityId, channel, searchKeywords, extData, mask, null
            )
        }
    }

    /**
     * Writes all nine keys in declaration order; a null value throws instead of writing null.
     */
    override fun toJson(writer: JsonWriter, value_: NewConversation?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("pictureUrl")
        nullableStringAdapter.toJson(writer, value_.pictureUrl)
        writer.name("users")
        mutableListOfStringAdapter.toJson(writer, value_.users)
        writer.name("forceCreation")
        booleanAdapter.toJson(writer, value_.forceCreation)
        writer.name("facilityId")
        stringAdapter.toJson(writer, value_.facilityId)
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("searchKeywords")
        nullableMutableListOfStringAdapter.toJson(writer, value_.searchKeywords)
        writer.name("extData")
        nullableMutableMapOfStringStringAdapter.toJson(writer, value_.extData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewConversation)"
}
