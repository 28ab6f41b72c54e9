/*
 * Converts a generic ContentAggregatorDetailData<T> to and from a JSON object with Moshi. The
 * constructor takes the single type argument for T and builds one delegate adapter per field type,
 * including a list adapter whose element type is that argument. fromJson matches each key against
 * a fixed name table and fills local variables, so any key missing from the input leaves its field
 * null. toJson always emits all eight keys in a fixed order and hands each value, null or not, to
 * its delegate.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model.contentaggregator

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.solnotor.lorlalia.sdk.android.apis.client.cms.model.ImageItem
import java.lang.reflect.Type

class ContentAggregatorDetailDataJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ContentAggregatorDetailData<T>>() {

    /**
     * Moshi passes one Type per type variable, so a request for ContentAggregatorDetailData<Foo>
     * arrives as [Foo]; any other count fails construction with IllegalArgumentException before
     * any delegate is built.
     */
    init {
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type " +
                "variables [T], but received ${types.size}" }
    }

    /**
     * Positions here must match the when branches in fromJson; note that "aggregatorContentType"
     * fills contentType, "contentAggregationsEntities" fills entities and "imageResolutions" fills
     * images.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "aggregatorContentType", "label", "tags", 
        "contentAggregationsEntities", "suggestionId", "image", "imageResolutions"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags"
    )

    /**
     * types[0] is the runtime type of T, so each list element is read and written by whatever
     * adapter Moshi holds for that type.
     */
    private val nullableListOfTNullableAnyAdapter: JsonAdapter<List<T>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, types[0]), emptySet(), "entities"
    )

    private val nullableListOfImageItemAdapter: JsonAdapter<List<ImageItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ImageItem::class.java), emptySet(), "images"
    )

    override fun fromJson(reader: JsonReader): ContentAggregatorDetailData<T> {
        reader.beginObject()
        var id: String? = null
        var contentType: String? = null
        var label: String? = null
        var tags: List<String>? = null
        var entities: List<T>? = null
        var suggestionId: String? = null
        var image: String? = null
        var imageResolutions: List<ImageItem>? = null

        while (reader.hasNext()) {
            // selectName returns the table index of a known key or -1; for an unknown key both
            // name and value are skipped so the reader stays on the next key. If a key repeats,
            // the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> contentType = nullableStringAdapter.fromJson(reader)
                2 -> label = nullableStringAdapter.fromJson(reader)
                3 -> tags = nullableListOfStringAdapter.fromJson(reader)
                4 -> entities = nullableListOfTNullableAnyAdapter.fromJson(reader)
                5 -> suggestionId = nullableStringAdapter.fromJson(reader)
                6 -> image = nullableStringAdapter.fromJson(reader)
                7 -> imageResolutions = nullableListOfImageItemAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Fields whose keys never appeared are passed through as null.
        return ContentAggregatorDetailData(
            id = id,
            contentType = contentType,
            label = label,
            tags = tags,
            entities = entities,
            suggestionId = suggestionId,
            image = image,
            images = imageResolutions
        )
    }

    override fun toJson(writer: JsonWriter, value: ContentAggregatorDetailData<T>?) {
        // A null value is rejected here; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("aggregatorContentType")
        nullableStringAdapter.toJson(writer, value.contentType)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value.tags)
        writer.name("contentAggregationsEntities")
        nullableListOfTNullableAnyAdapter.toJson(writer, value.entities)
        writer.name("suggestionId")
        nullableStringAdapter.toJson(writer, value.suggestionId)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("imageResolutions")
        nullableListOfImageItemAdapter.toJson(writer, value.images)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContentAggregatorDetailData)"
}
