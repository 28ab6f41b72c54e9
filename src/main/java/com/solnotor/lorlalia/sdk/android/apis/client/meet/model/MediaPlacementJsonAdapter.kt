/*
 * Maps MediaPlacement to a flat JSON object of seven string URL fields, all read and written
 * through one shared String adapter. fromJson fills one local per field, rejects JSON nulls, and
 * tracks which keys arrived in bits 0 to 6 of mask0. When all seven arrive it calls the primary
 * constructor. Otherwise the reflective default-arguments constructor supplies the declared
 * empty-string defaults for the missing ones. toJson writes every field in declaration order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.meet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MediaPlacementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaPlacement>() {

    /**
     * Each name's index here is both the value selectName returns and the field's bit position in
     * mask0. The order must therefore match the when branches and the constructor parameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "AudioHostUrl",
        "AudioFallbackUrl",
        "ScreenDataUrl",
        "ScreenSharingUrl",
        "ScreenViewingUrl",
        "SignalingUrl",
        "TurnControlUrl"
    )

    /**
     * One adapter serves all seven fields because each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "AudioHostUrl"
    )

    /**
     * Caches the default-arguments constructor, resolved on the first parse that lacks a key. The
     * field is volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<MediaPlacement>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "MediaPlacement" + ")"

    override fun fromJson(reader: JsonReader): MediaPlacement {
        var audioHostUrl: String? = null
        var audioFallbackUrl: String? = null
        var screenDataUrl: String? = null
        var screenSharingUrl: String? = null
        var screenViewingUrl: String? = null
        var signalingUrl: String? = null
        var turnControlUrl: String? = null
        // All bits start set, and reading field n clears bit n. After the loop, the bits still set
        // mark exactly the keys that were absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected with an error naming the field; it never falls back
                    // to the empty-string default.
                    audioHostUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "AudioHostUrl",
                        "AudioHostUrl",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    audioFallbackUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "AudioFallbackUrl",
                        "AudioFallbackUrl",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    screenDataUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ScreenDataUrl",
                        "ScreenDataUrl",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    screenSharingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ScreenSharingUrl",
                        "ScreenSharingUrl",
                        reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    screenViewingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ScreenViewingUrl",
                        "ScreenViewingUrl",
                        reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    signalingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "SignalingUrl",
                        "SignalingUrl",
                        reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    turnControlUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "TurnControlUrl",
                        "TurnControlUrl",
                        reader
                    )
                    // With bits 0 through 6 all cleared, the mask reaches 0xffffff80, the value
                    // tested after the loop.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unrecognised keys are skipped along with their values, so extra server
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only AudioHostUrl and SignalingUrl arrive, bits 0 and 5 are cleared and
        // mask0 is 0xffffffde. This test then fails, and the reflective path fills the other five
        // with defaults. When all seven arrive, the casts below hold, because each local was
        // assigned a non-null string or the parse already threw.
        if (mask0 == 0xffffff80.toInt()) {
            return MediaPlacement(
                AudioHostUrl = audioHostUrl as String,
                AudioFallbackUrl = audioFallbackUrl as String,
                ScreenDataUrl = screenDataUrl as String,
                ScreenSharingUrl = screenSharingUrl as String,
                ScreenViewingUrl = screenViewingUrl as String,
                SignalingUrl = signalingUrl as String,
                TurnControlUrl = turnControlUrl as String
            )
        } else {
            // The parameter list is seven Strings, then the int mask, then the marker type. It
            // must mirror MediaPlacement's constructor exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<MediaPlacement> =
                this.constructorRef ?: MediaPlacement::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Missing fields are passed as null here. Their mask bits are still set, so the
            // constructor ignores those arguments and uses the defaults instead.
            return localConstructor.newInstance(
                audioHostUrl,
                audioFallbackUrl,
                screenDataUrl,
                screenSharingUrl,
                screenViewingUrl,
                signalingUrl,
                turnControlUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaPlacement?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        // Every field is written, including empty strings, so output always contains all seven
        // keys regardless of which were present when parsed.
        writer.beginObject()
        writer.name("AudioHostUrl")
        stringAdapter.toJson(writer, value_.AudioHostUrl)
        writer.name("AudioFallbackUrl")
        stringAdapter.toJson(writer, value_.AudioFallbackUrl)
        writer.name("ScreenDataUrl")
        stringAdapter.toJson(writer, value_.ScreenDataUrl)
        writer.name("ScreenSharingUrl")
        stringAdapter.toJson(writer, value_.ScreenSharingUrl)
        writer.name("ScreenViewingUrl")
        stringAdapter.toJson(writer, value_.ScreenViewingUrl)
        writer.name("SignalingUrl")
        stringAdapter.toJson(writer, value_.SignalingUrl)
        writer.name("TurnControlUrl")
        stringAdapter.toJson(writer, value_.TurnControlUrl)
        writer.endObject()
    }
}
