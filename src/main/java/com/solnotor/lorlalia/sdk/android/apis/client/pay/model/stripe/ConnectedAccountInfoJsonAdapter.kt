/*
 * Converts ConnectedAccountInfo to and from a JSON object with the keys id, status,
 * defaultCurrency and capabilities. fromJson matches each key by its index in options, keeps the
 * value in a local and clears one bit of a mask. If all four keys were seen, it calls the
 * constructor directly. Otherwise it calls Kotlin's default-argument constructor, looked up by
 * reflection once and cached in constructorRef. toJson writes the four keys in a fixed order
 * through the same two delegate adapters.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model.stripe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class ConnectedAccountInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectedAccountInfo>() {

    /**
     * Each name's position is the index selectName returns, so this order and the when branches in
     * fromJson must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status",
            "defaultCurrency", "capabilities")


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")


    private val nullableCapabilitiesAdapter: JsonAdapter<Capabilities?> =
            moshi.adapter(Capabilities::class.java, emptySet(), "capabilities")


    @Volatile
    private var constructorRef: Constructor<ConnectedAccountInfo>? = null


    override fun fromJson(reader: JsonReader): ConnectedAccountInfo {
        var localVarId: String? = null
        var localVarStatus: String? = null
        var localVarDefaultCurrency: String? = null
        var localVarCapabilities: Capabilities? = null
        // Each field read clears its bit; bits still set fall back to the constructor defaults
        var localVarMask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localVarId = nullableStringAdapter.fromJson(reader)
                    // Bit 0 stands for id, so clearing it turns 0xffffffff into 0xfffffffe;
                    // status, defaultCurrency and capabilities clear bits 1, 2 and 3.
                    localVarMask0 = localVarMask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    localVarStatus = nullableStringAdapter.fromJson(reader)
                    localVarMask0 = localVarMask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    localVarDefaultCurrency = nullableStringAdapter.fromJson(reader)
                    localVarMask0 = localVarMask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    localVarCapabilities = nullableCapabilitiesAdapter.fromJson(reader)
                    localVarMask0 = localVarMask0 and 0xfffffff7.toInt()
                }
                -1 -> {

                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This holds only when all four low bits are cleared, meaning every key was present, even
        // with a JSON null; reading just id and status leaves 0xfffffffc, so the reflective branch
        // runs.
        if (localVarMask0 == 0xfffffff0.toInt()) {
            return ConnectedAccountInfo(
                    id = localVarId,
                    status = localVarStatus,
                    defaultCurrency = localVarDefaultCurrency,
                    capabilities = localVarCapabilities
            )
        } else {
            var localVarThisConstructorRef = constructorRef
            if (localVarThisConstructorRef == null) {
                // The parameters are the four properties, an Int mask and
                // DefaultConstructorMarker, which is the shape Kotlin gives a constructor's
                // default-argument bridge.
                localVarThisConstructorRef = ConnectedAccountInfo::class.java.getDeclaredConstructor(kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, Capabilities::class.java, kotlin.Int::class.javaPrimitiveType, kotlin.jvm.internal.DefaultConstructorMarker::class.java)
                constructorRef = localVarThisConstructorRef
            }
            // Each bit still set in the mask makes the constructor use that parameter's default
            // instead of the passed null; the marker argument is always null.
            return localVarThisConstructorRef!!.newInstance(
                    localVarId,
                    localVarStatus,
                    localVarDefaultCurrency,
                    localVarCapabilities, localVarMask0, null)
        }

    }


    override fun toJson(writer: JsonWriter, value: ConnectedAccountInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each key is written even when its value is null; the writer's serializeNulls setting
        // decides whether the null appears in the output.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("defaultCurrency")
        nullableStringAdapter.toJson(writer, value.defaultCurrency)
        writer.name("capabilities")
        nullableCapabilitiesAdapter.toJson(writer, value.capabilities)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 is exactly the built length: 21 for the prefix, 20 for the name and 1 for the
        // parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("ConnectedAccountInfo").append(')')
        }
    }

}
