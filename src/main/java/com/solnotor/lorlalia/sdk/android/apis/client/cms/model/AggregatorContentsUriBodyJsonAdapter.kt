/*
 * Converts AggregatorContentsUriBody to and from a JSON object with the seven keys from, to,
 * operator, categoriesOperator, sortStrategy, trainers and categories, using adapters fetched once
 * from the supplied Moshi instance. fromJson reads keys in any order into local variables and
 * rejects an explicit null for every key except sortStrategy. It also records in a bit mask which
 * of five keys were present. When all five are present it calls the constructor directly;
 * otherwise it calls the defaults constructor through reflection, cached in constructorRef, so
 * absent keys get the constructor's default values.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.cms.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class AggregatorContentsUriBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AggregatorContentsUriBody>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches 0 to 6 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to", "operator",
        "categoriesOperator", "sortStrategy", "trainers", "categories")

    /**
     * Shared by from and to, neither of which accepts null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "from")
    
    /**
     * Shared by operator and categoriesOperator, which both reject an explicit JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "operator")
    
    /**
     * A separate nullable adapter lets an explicit JSON null for sortStrategy through instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sortStrategy")
    
    /**
     * Shared by trainers and categories.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "trainers")

    @Volatile
    @Suppress("UNCHECKED_CAST")
    private var constructorRef: Constructor<AggregatorContentsUriBody>? = null

    override fun fromJson(reader: JsonReader): AggregatorContentsUriBody {
        
        var from: Int? = null
        var to: Int? = null
        var operator: String? = null
        var categoriesOperator: String? = null
        var sortStrategy: String? = null
        var trainers: List<String>? = null
        var categories: List<String>? = null
        // All 32 bits start set, and each present key that has a default clears its own bit, from
        // operator at bit 2 to categories at bit 6. from and to never touch the mask.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                
                -1 -> {
                    // An unknown key is consumed together with its value, so the loop moves on to
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                
                0 -> {
                    from = intAdapter.fromJson(reader)
                    if (from == null) {
                        throw Util.unexpectedNull("from", "from", reader)
                    }
                    
                }
                1 -> {
                    to = intAdapter.fromJson(reader)
                    if (to == null) {
                        throw Util.unexpectedNull("to", "to", reader)
                    }
                    
                }
                2 -> {
                    operator = stringAdapter.fromJson(reader)
                    if (operator == null) {
                        throw Util.unexpectedNull("operator_", "operator", reader)
                    }
                    // Bit 2 matches operator's parameter position in the constructor.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    categoriesOperator = stringAdapter.fromJson(reader)
                    if (categoriesOperator == null) {
                        throw Util.unexpectedNull("categoriesOperator", "categoriesOperator",
                            reader)
                    }
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    // A JSON null is kept as null and still clears bit 4, so it is not replaced by
                    // the default.
                    sortStrategy = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    trainers = listOfStringAdapter.fromJson(reader)
                    if (trainers == null) {
                        throw Util.unexpectedNull("trainers", "trainers", reader)
                    }
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    categories = listOfStringAdapter.fromJson(reader)
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "categories", reader)
                    }
                    mask = mask and 0xFFFFFFBF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF83 is the start value with bits 2 to 6 cleared, which happens only when all five
        // defaulted keys were read. For example, if sortStrategy is absent, bit 4 stays set, the
        // mask is 0xFFFFFF93 and the reflective branch runs.
        if (mask == 0xFFFFFF83.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AggregatorContentsUriBody(
                from = from ?: throw Util.missingProperty("from", "from", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader),
                operator = operator as String,
                categoriesOperator = categoriesOperator as String,
                sortStrategy = sortStrategy,
                trainers = trainers as List<String>,
                categories = categories as List<String>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (invoked if default parameter values are needed)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AggregatorContentsUriBody> = this.constructorRef ?:
                AggregatorContentsUriBody::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Concurrent first calls may each perform the lookup before either stores
                        // it.
                        this.constructorRef = it }
            // The set bits of mask tell the defaults constructor which arguments to replace, and
            // absent keys are passed as null. from and to must still be present, or
            // missingProperty is thrown.
            return localConstructor.newInstance(
                from ?: throw Util.missingProperty("from", "from", reader),
                to ?: throw Util.missingProperty("to", "to", reader),
                operator, categoriesOperator,
                sortStrategy,
                trainers,
                categories,
                mask,
                null
            )
        }
    }


    override fun toJson(writer: JsonWriter, value: AggregatorContentsUriBody?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() handles null before
        // this point.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in this fixed order, whatever order they were read in.
        writer.name("from")
        intAdapter.toJson(writer, value.from)
        writer.name("to")
        intAdapter.toJson(writer, value.to)
        writer.name("operator")
        stringAdapter.toJson(writer, value.operator)
        writer.name("categoriesOperator")
        stringAdapter.toJson(writer, value.categoriesOperator)
        writer.name("sortStrategy")
        nullableStringAdapter.toJson(writer, value.sortStrategy)
        writer.name("trainers")
        listOfStringAdapter.toJson(writer, value.trainers)
        writer.name("categories")
        listOfStringAdapter.toJson(writer, value.categories)
        writer.endObject()
    }

    /**
     * A capacity of 47 is the exact length: 21 for "GeneratedJsonAdapter(", 25 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(47)
        .append("GeneratedJsonAdapter(").append("AggregatorContentsUriBody").append(')')
        .toString()
}
