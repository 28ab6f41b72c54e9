/*
 * Moshi adapter for CreateMessage that follows the same pattern as the conversation adapter: keys
 * resolve to indexes 0 to 4 through the options table, and each key found clears one mask bit. The
 * plain constructor runs only when all five keys arrived; any other combination goes through the
 * Kotlin defaults constructor, looked up by reflection and cached after first use. Writing emits
 * all five keys in table order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class CreateMessageJsonAdapter(moshi: Moshi) : JsonAdapter<CreateMessage>() {
    private val options = JsonReader.Options.of(
        "conversationId", "text", "extData", "dontCallService",
        "attachments"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "conversationId")
    /**
     * extData accepts any JSON value and yields Moshi's generic maps, lists, strings, doubles or
     * booleans.
     */
    private val anyAdapter = moshi.adapter<Any>(Any::class.java, emptySet(), "extData")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "dontCallService")
    private val mutableListOfAttachmentAdapter = moshi.adapter<List<Attachment>>(
        Types.newParameterizedType(
            List::
            class.java, Attachment::class.java
        ), emptySet(), "attachments"
    )

    @Volatile
    private var constructorRef: Constructor<CreateMessage>? = null

    override fun fromJson(reader: JsonReader): CreateMessage? {
        var conversationId: String? = null
        var text: String? = null
        var extData: Any? = null
        // Placeholder false; if the key is missing, the mask makes the constructor apply the
        // declared default true instead of this value.
        var dontCallService: Boolean = false
        var attachments: List<Attachment>? = null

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
                    conversationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId", "conversationId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // Unlike Conversation's extData, a JSON null is not accepted here and raises
                    // Moshi's unexpected-null error.
                    extData = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extData", "extData", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    dontCallService = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dontCallService", "dontCallService", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    attachments = mutableListOfAttachmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachments", "attachments", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Five cleared low bits give 0xffffffe0. Example: when only conversationId and text are
        // present the mask is 0xfffffffc, so extData, dontCallService and attachments take their
        // defaults through the constructor below.
        if (mask == 0xffffffe0.toInt()) {
            return CreateMessage(
                conversationId!!, text!!, extData!!, dontCallService, attachments!!
            )
        } else {
            // The parameter list must match the defaults constructor: the five properties, then
            // the Int mask, then the marker type; any change to CreateMessage's parameters needs
            // this list updated.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CreateMessage> = this.constructorRef
                ?: CreateMessage::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@CreateMessageJsonAdapter.constructorRef = this }
            // Null fills the marker slot; dontCallService is passed as the placeholder and
            // replaced by its default whenever bit 3 is still set.
            return localConstructor.newInstance(
                conversationId, text, extData, dontCallService, attachments, mask, null
            )
        }
    }

    /**
     * All five properties are non-null types, so each key is written with a non-null value.
     */
    override fun toJson(writer: JsonWriter, value_: CreateMessage?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversationId")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("extData")
        anyAdapter.toJson(writer, value_.extData)
        writer.name("dontCallService")
        booleanAdapter.toJson(writer, value_.dontCallService)
        writer.name("attachments")
        mutableListOfAttachmentAdapter.toJson(writer, value_.attachments)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreateMessage)"
}
