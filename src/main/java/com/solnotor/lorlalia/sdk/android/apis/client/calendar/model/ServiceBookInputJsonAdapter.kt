/*
 * Converts ServiceBookInput to and from JSON with Moshi, mapping the wire names serviceCatalogId,
 * date and liveEvent to serviceId, partitionDate and isLiveEvent. fromJson reads each recognised
 * value into a local and clears that property's bit in an int mask. The mask then picks either the
 * plain constructor or the cached, reflected Kotlin default-argument constructor. toJson writes
 * all ten names back in a fixed order through the same three shared value adapters.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.calendar.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ServiceBookInputJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceBookInput>() {

    /**
     * The order matters: selectName returns the index of the matched name here, and that index
     * picks both the when branch and the mask bit, since index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serviceCatalogId",
        "staffId",
        "date",
        "startHour",
        "startMinutes",
        "liveEvent",
        "notes",
        "instructions",
        "facilityId",
        "paymentId")

    /**
     * One adapter serves all six String properties; the boxed Int and Boolean adapters below serve
     * the rest, so a JSON null maps to a null property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "serviceId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "partitionDate")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLiveEvent")

    @Volatile
    private var constructorRef: Constructor<ServiceBookInput>? = null
    override fun fromJson(reader: JsonReader): ServiceBookInput {
        // Starts with all 32 bits set. Each property read below clears its bit, so a bit still set
        // at the end marks a property that was absent and should take its default.
        var mask = -1
        var serviceId: String? = null
        var staffId: String? = null
        var dateBooking: Int? = null
        var startHour: Int? = null
        var startMinutes: Int? = null
        var liveEvent: Boolean? = null
        var notes: String? = null
        var instructions: String? = null
        var facilityId: String? = null
        var paymentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are dropped together with their value, so unknown keys
                    // never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    serviceId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // counts as present.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    staffId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    dateBooking = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    startHour = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    startMinutes = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    liveEvent = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    instructions = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    facilityId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    paymentId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, which happens only when all ten names
        // were seen; in that case the ordinary constructor suffices.
        if (mask == 0xfffffc00.toInt()) {

            return ServiceBookInput(serviceId,
                staffId,
                dateBooking,
                startHour,
                startMinutes,
                liveEvent,
                notes,
                instructions,
                facilityId,
                paymentId)
        } else {


            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The synthetic constructor takes the ten parameters, then the mask, whose set
                // bits tell it which parameters to replace with defaults, then a marker argument
                // passed as null.
                localConstructor = ServiceBookInput::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // Example: JSON with only staffId and notes gives mask -1 and not 0x2 and not 0x40 =
            // 0xffffffbd, so the eight other properties get their default null.
            return localConstructor!!.newInstance(serviceId,
                staffId,
                dateBooking,
                startHour,
                startMinutes,
                liveEvent,
                notes,
                instructions,
                facilityId,
                paymentId,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ServiceBookInput?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, null or not. A null goes through the nullable adapter, and
        // whether its name then appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("serviceCatalogId")
        nullableStringAdapter.toJson(writer, value.serviceId)
        writer.name("staffId")
        nullableStringAdapter.toJson(writer, value.staffId)
        writer.name("date")
        nullableIntAdapter.toJson(writer, value.partitionDate)
        writer.name("startHour")
        nullableIntAdapter.toJson(writer, value.startHour)
        writer.name("startMinutes")
        nullableIntAdapter.toJson(writer, value.startMinutes)
        writer.name("liveEvent")
        nullableBooleanAdapter.toJson(writer, value.isLiveEvent)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("instructions")
        nullableStringAdapter.toJson(writer, value.instructions)
        writer.name("facilityId")
        nullableStringAdapter.toJson(writer, value.facilityId)
        writer.name("paymentId")
        nullableStringAdapter.toJson(writer, value.paymentId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(".plus("ServiceBookInput").plus(")")
    }
}
