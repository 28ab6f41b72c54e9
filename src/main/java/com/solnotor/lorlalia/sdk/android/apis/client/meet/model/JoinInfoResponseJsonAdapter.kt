/*
 * Reads and writes JoinInfoResponse as a JSON object with one optional "joinInfo" key, and hands
 * the nested value to the JoinInfo adapter from the given Moshi instance. fromJson records in a
 * bitmask whether the key appeared. If it did, fromJson calls the primary constructor. If not, it
 * uses the Kotlin default-arguments constructor, which it finds by reflection once and caches in
 * constructorRef. toJson always writes the key.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class JoinInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JoinInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("joinInfo")

    private val nullableJoinInfoAdapter: JsonAdapter<JoinInfo?> =
        moshi.adapter(JoinInfo::class.java, emptySet(), "joinInfo")

    @Volatile
    private var constructorRef: Constructor<JoinInfoResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"JoinInfoResponse"})"

    override fun fromJson(reader: JsonReader): JoinInfoResponse {
        var joinInfo: JoinInfo? = null
        // Every bit starts set, meaning "use the default". Bit 0 is cleared once joinInfo is read,
        // so a present key gives 0xfffffffe and an absent key leaves -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still counts as present: joinInfo stays null, the bit
                    // is cleared, and the default is not applied.
                    joinInfo = nullableJoinInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown keys and their values are consumed whole, so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return JoinInfoResponse(joinInfo)
        } else {
            // The constructor is looked up only on the first parse that lacks the key. The
            // volatile field lets other threads see the stored reference, and a race only repeats
            // the lookup.
            val localConstructor: Constructor<JoinInfoResponse> =
                this.constructorRef ?: JoinInfoResponse::class.java.getDeclaredConstructor(
                    JoinInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The int argument is the mask: each bit still set tells the constructor to replace
            // that parameter with its declared default. The trailing marker slot is passed null.
            return localConstructor.newInstance(
                joinInfo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: JoinInfoResponse?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("joinInfo")
        nullableJoinInfoAdapter.toJson(writer, value_.joinInfo)
        writer.endObject()
    }
}
