/*
 * Converts Constraints to and from a JSON object with five keys: two booleans, two strings and a
 * nested discreteRange object. fromJson reads each known key in whatever order it arrives, decodes
 * it with one of three shared nullable adapters, and clears that key's bit in a mask. Unknown keys
 * are skipped. If every key appeared, the plain constructor is used; otherwise a defaults-aware
 * constructor is found by reflection once, cached, and given the mask. toJson passes all five
 * properties to the writer in the order listed in options.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.workout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ConstraintsJsonAdapter(moshi: Moshi) : JsonAdapter<Constraints>() {
    /**
     * The index of each name here must match its when branch and its mask bit, so reordering this
     * list without changing both breaks decoding.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isOptional",
            "physicalProperty", "constraintType", "additionalWeight", "discreteRange")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isOptional")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "physicalProperty")

    /**
     * Nested discreteRange objects are decoded and encoded by whatever adapter Moshi supplies for
     * DiscreteRange.
     */
    private val nullableDiscreteRangeAdapter: JsonAdapter<DiscreteRange?> =
            moshi.adapter(DiscreteRange::class.java, emptySet(), "discreteRange")

    /**
     * The field is volatile, so a constructor stored by one thread is seen by the others; two
     * threads racing may each look it up, but they store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<Constraints>? = null

    override fun fromJson(reader: JsonReader): Constraints {
        var isOptional: Boolean? = null
        var physicalProperty: String? = null
        var constraintType: String? = null
        var additionalWeight: Boolean? = null
        var discreteRange: DiscreteRange? = null
        // Five keys use bits 0 to 4, and each one is cleared when its key is read, whether or not
        // the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name is consumed before
                    // its value is skipped.
                    reader.skipValue()
                }
                0 -> {
                    isOptional = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    physicalProperty = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    constraintType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    additionalWeight = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    discreteRange = nullableDiscreteRangeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has bits 0 to 4 all cleared, so it means every key was present.
        if (mask0 == 0xffffffe0.toInt()) {
            return Constraints(
                isOptional = isOptional,
                physicalProperty = physicalProperty,
                constraintType = constraintType,
                additionalWeight = additionalWeight,
                discreteRange = discreteRange
            )
        } else {
            // For input containing only isOptional and discreteRange, mask0 is 0xffffffee; bits 1,
            // 2 and 3 stay set, so physicalProperty, constraintType and additionalWeight take
            // their defaults.
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                localConstructorRef = Constraints::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, DiscreteRange::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            return localConstructorRef!!.newInstance(isOptional, physicalProperty, constraintType,
                    additionalWeight, discreteRange, mask0, null)!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: Constraints?) {
        // A null value is rejected here; callers that need null support wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isOptional")
        nullableBooleanAdapter.toJson(writer, value_.isOptional)
        // Whether a null property still appears in the output depends on the writer's
        // serializeNulls setting.
        writer.name("physicalProperty")
        nullableStringAdapter.toJson(writer, value_.physicalProperty)
        writer.name("constraintType")
        nullableStringAdapter.toJson(writer, value_.constraintType)
        writer.name("additionalWeight")
        nullableBooleanAdapter.toJson(writer, value_.additionalWeight)
        writer.name("discreteRange")
        nullableDiscreteRangeAdapter.toJson(writer, value_.discreteRange)
        writer.endObject()
    }

    /**
     * The capacity 33 equals 21 prefix characters, plus 11 for the name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("Constraints").append(')')
        }
}
