/*
 * Reads and writes ServiceUnbookInput as a JSON object with the names partitionDate and serviceId.
 * fromJson records which names appeared as cleared bits in mask. It builds the object through the
 * plain constructor when both appeared, and otherwise through the cached, reflected
 * default-argument constructor. toJson always writes both names.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ServiceUnbookInputJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceUnbookInput>() {

    /**
     * Index 0 maps to mask bit 0x1 and index 1 maps to 0x2, so this order must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("partitionDate",
        "serviceId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "partitionDate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "serviceId")

    @Volatile
    private var constructorRef: Constructor<ServiceUnbookInput>? = null
    override fun fromJson(reader: JsonReader): ServiceUnbookInput {
        var mask = -1
        var partitionDate: Int? = null
        var serviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    partitionDate = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    serviceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. Example: {"serviceId":"a"} leaves mask at
        // 0xfffffffd, so the reflective path runs and partitionDate takes its default null.
        if (mask == 0xfffffffc.toInt()) {


            return ServiceUnbookInput(partitionDate,
                serviceId)
        } else {


            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameters are the two properties, then the presence mask, then a marker
                // that is passed as null.
                localConstructor = ServiceUnbookInput::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            return localConstructor!!.newInstance(partitionDate,
                serviceId,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ServiceUnbookInput?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written in a fixed order, even when their values are null.
        writer.beginObject()
        writer.name("partitionDate")
        nullableIntAdapter.toJson(writer, value.partitionDate)
        writer.name("serviceId")
        nullableStringAdapter.toJson(writer, value.serviceId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(".plus("ServiceUnbookInput").plus(")")
    }
}
