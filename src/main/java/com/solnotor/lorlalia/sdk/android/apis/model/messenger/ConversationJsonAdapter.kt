/*
 * Converts Conversation to and from a JSON object with Moshi, handing each property to an adapter
 * for its type that is resolved once, when this adapter is built. Reading matches keys through a
 * fixed options table and records in a bit mask which of the eleven properties appeared. When all
 * of them appeared it calls the plain constructor; otherwise it calls a defaults constructor found
 * by reflection and cached. Writing emits the same eleven keys in table order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ConversationJsonAdapter(moshi: Moshi) : JsonAdapter<Conversation>() {
    /**
     * Key order fixes each key's index: selectName returns 0 to 10, and the when branches and mask
     * bits below depend on those indexes, so reordering here needs matching changes there.
     */
    private val options = JsonReader.Options.of(
        "id", "title", "description", "pictureUrl",
        "author", "users", "lastMessage", "type", "extData",
        "unreadMessageCount", "facilityId"
    )

    /**
     * Used for both id and facilityId; the trailing name only labels the lookup for error
     * reporting.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "title")
    private val nullableUserAdapter = moshi.adapter<User?>(User::class.java, emptySet(), "author")
    /**
     * Types.newParameterizedType keeps the element type, so Moshi resolves an adapter for User
     * elements rather than for raw objects.
     */
    private val listOfUserAdapter = moshi.adapter<List<User>>(
        Types.newParameterizedType(
            List::
            class.java, User::class.java
        ), emptySet(), "users"
    )
    private val nullableMessageAdapter = moshi.adapter<Message?>(Message::class.java, emptySet(), "lastMessage")
    /**
     * Values typed Any come back as Moshi's generic maps, lists, strings, doubles or booleans.
     */
    private val nullableMapOfStringAnyAdapter = moshi.adapter<Map<String, Any>>(
        Types.newParameterizedType(
            Map::
            class.java, String::class.java, Any::class.java
        ),
        emptySet(), "extData"
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "unreadMessageCount")

    /**
     * Defaults constructor, looked up by reflection on the first partial payload and reused
     * afterwards; racing first calls may each look it up, and either stored value works.
     */
    @Volatile
    private var constructorRef: Constructor<Conversation>? = null

    override fun fromJson(reader: JsonReader): Conversation? {
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var pictureUrl: String? = null
        var author: User? = null
        var users: List<User>? = null
        var lastMessage: Message? = null
        var type: String? = null
        var extData: Map<String, Any>? = null
        // Placeholder only; when the key is absent, the defaults constructor ignores this value
        // and applies the property's own default.
        var unreadMessageCount: Int = 0
        var facilityId: String? = null

        // Each field read clears its bit; set bits tell the defaults constructor which values to fill in.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // On -1, selectName has not consumed the name, so the name is skipped explicitly
            // before its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property fails with Moshi's unexpected-null error
                    // instead of falling back to the default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    pictureUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    author = nullableUserAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    users = listOfUserAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("users", "users", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    lastMessage = nullableMessageAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    // An explicit null still clears the bit, so null is kept rather than the
                    // empty-map default.
                    extData = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    unreadMessageCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unreadMessageCount", "unreadMessageCount", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    facilityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facilityId", "facilityId", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 10 of -1 gives 0xfffff800, which means every key was present, so the
        // plain constructor runs and none of the not-null assertions can fail.
        if (mask == 0xfffff800.toInt()) {
            return Conversation(
                id!!, title, description, pictureUrl, author, users!!, lastMessage, type, extData, unreadMessageCount, facilityId!!
            )
        } else {
            // Otherwise the Kotlin defaults constructor takes the eleven values, the mask and a
            // marker, and each set bit makes it use that parameter's default. Example: a payload
            // with only id and users clears bits 0 and 5, giving 0xffffffde, so the other nine
            // properties get their declared defaults.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Conversation> = this.constructorRef
                ?: Conversation::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    User::class.java,
                    List::class.java,
                    Message::class.java,
                    String::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@ConversationJsonAdapter.constructorRef = this }
            // The trailing null fills the marker slot; values for absent keys are placeholders
            // that the mask tells the constructor to ignore.
            return localConstructor.newInstance(
                id, title, description, pictureUrl, author, users, lastMessage, type, extData, unreadMessageCount, facilityId, mask, null
            )
        }
    }

    /**
     * Writes every key in a fixed order; a null value still gets its name, and whether the pair is
     * kept depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Conversation?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("pictureUrl")
        nullableStringAdapter.toJson(writer, value_.pictureUrl)
        writer.name("author")
        nullableUserAdapter.toJson(writer, value_.author)
        writer.name("users")
        listOfUserAdapter.toJson(writer, value_.users)
        writer.name("lastMessage")
        nullableMessageAdapter.toJson(writer, value_.lastMessage)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("extData")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.extData)
        writer.name("unreadMessageCount")
        intAdapter.toJson(writer, value_.unreadMessageCount)
        writer.name("facilityId")
        stringAdapter.toJson(writer, value_.facilityId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Conversation)"
}
