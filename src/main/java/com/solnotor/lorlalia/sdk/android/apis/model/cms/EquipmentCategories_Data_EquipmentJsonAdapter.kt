/*
 * Maps one equipment entry between JSON and the Equipment class. Images, video, codes and tags go
 * to adapters Moshi supplies for those types, while one nullable string adapter is shared across
 * the four text fields. fromJson reads keys in any order, skips unknown ones, and clears a bit in
 * mask0 for each of the eight keys it sees. If all eight were present it calls the constructor
 * directly; otherwise it passes the mask to the cached default-arguments constructor, which fills
 * absent fields with null or an empty list. toJson emits all eight keys in declaration order.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EquipmentCategories_Data_EquipmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EquipmentCategories.Data.Equipment>() {

    /**
     * A key's position in this list is the number selectName returns, and it matches the bit
     * cleared for that key: index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "subtitle", "description", "images", "video", "equipmentCodes",
        "tag")

    /**
     * This one adapter serves id, name, subtitle and description; for these fields a JSON null
     * yields null, unlike the list fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val listOfImageAdapter:
            JsonAdapter<List<EquipmentCategories.Data.Equipment.Image>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                EquipmentCategories.Data.Equipment.Image::class.java
            ),
            emptySet(),
            "images"
        )

    private val nullableVideoAdapter: JsonAdapter<EquipmentCategories.Data.Equipment.Video?> =
        moshi.adapter(EquipmentCategories.Data.Equipment.Video::class.java, emptySet(),
            "video")

    /**
     * Uses the boxed Integer type because a generic List argument cannot be a primitive.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "equipmentCodes"
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "tag"
        )

    /**
     * Cached after the first incomplete object; its parameter list mirrors the eight properties,
     * followed by the int mask and the marker.
     */
    @Volatile
    private var constructorRef: Constructor<EquipmentCategories.Data.Equipment>? = null

    override fun fromJson(reader: JsonReader): EquipmentCategories.Data.Equipment {
        var id: String? = null
        var name: String? = null
        var subtitle: String? = null
        var description: String? = null
        var images: List<EquipmentCategories.Data.Equipment.Image>? = null
        var video: EquipmentCategories.Data.Equipment.Video? = null
        var equipmentCodes: List<Int>? = null
        var tag: List<String>? = null
        // The bit layout is id 0x1, name 0x2, subtitle 0x4, description 0x8, images 0x10, video
        // 0x20, equipmentCodes 0x40 and tag 0x80.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; its bit is already clear, so
                    // the mask does not change.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
// a JSON null is rejected for this non-null property
                    images = listOfImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "images",
                        "images",
                        reader
                    )

                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // Unlike the three list fields, video accepts a null.
                    video = nullableVideoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
// a JSON null is rejected for this non-null property
                    equipmentCodes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "equipmentCodes",
                        "equipmentCodes",
                        reader
                    )

                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
// a JSON null is rejected for this non-null property
                    tag = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "tag",
                            "tag",
                            reader
                        )

                    mask0 = mask0 and 0x80.inv()
                }
            }
        }

        reader.endObject()
        // 0xff.inv() is -256, the value left once all eight low bits are cleared. The !! calls
        // here cannot fail, because a null for any list key has already thrown.
        if (mask0 == 0xff.inv()) {
            return EquipmentCategories.Data.Equipment(
                id = id,
                name = name,
                subtitle = subtitle,
                description = description,
                images = images!!,
                video = video,
                equipmentCodes = equipmentCodes!!,
                tag = tag!!
            )
        }
        // Example: {"id":"a","name":"b"} ends with mask0 = -4, so bits 2 to 7 stay set. Subtitle,
        // description and video then default to null, while images, equipmentCodes and tag default
        // to empty lists.
        var constructorRef: Constructor<EquipmentCategories.Data.Equipment>? = this.constructorRef
        if (constructorRef == null) {
            constructorRef = EquipmentCategories.Data.Equipment::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                EquipmentCategories.Data.Equipment.Video::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructorRef
        }
        // Locals for absent keys are still null here; for each set bit the constructor ignores the
        // local and uses the default instead.
        return constructorRef!!.newInstance(
            id, name,
            subtitle,
            description,
            images,
            video,
            equipmentCodes,
            tag, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: EquipmentCategories.Data.Equipment?) {
        // Null input throws, as in the other adapters; wrap this adapter with nullSafe() to accept
        // it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including those whose value is null; whether the nulls reach the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("images")
        listOfImageAdapter.toJson(writer, value.images)
        writer.name("video")
        nullableVideoAdapter.toJson(writer, value.video)
        writer.name("equipmentCodes")
        listOfIntAdapter.toJson(writer, value.equipmentCodes)
        writer.name("tag")
        listOfStringAdapter.toJson(writer, value.tag)
        writer.endObject()
    }

    /**
     * The capacity of 56 is the exact length of the text: 21 + 34 + 1.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("EquipmentCategories.Data.Equipment")
            .append(')')
    }
}
