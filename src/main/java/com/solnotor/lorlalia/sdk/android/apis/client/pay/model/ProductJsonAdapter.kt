/*
 * Converts Product objects to and from JSON objects with Moshi, handing each property to a nested
 * adapter that is obtained once from the Moshi instance when this adapter is built. fromJson walks
 * the object's keys and matches them against a fixed name table, keeping each decoded value in a
 * local variable. It then builds the Product either through the primary constructor or through
 * Kotlin's synthetic default-argument constructor, which is found by reflection and cached. toJson
 * writes the same nineteen names in table order. The two directions share only the nested adapters
 * and the cached constructor, so one instance can be reused across calls.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * The adapter lookups run in the property initializers, so a Moshi instance that cannot supply an
 * adapter for Duration, ImageItem, Price, SelectedGroup, Tax or Permission fails when this adapter
 * is constructed, not on first use.
 */
class ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Product>() {
    /**
     * A name's position in this list is the index selectName returns, so each when branch in
     * fromJson is tied to one slot. Inserting or reordering a name means renumbering those
     * branches and the mask bit that a branch clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "allowPurchaseForGroups",
            "allowPurchaseForStatus",
            "description",
            "duration",
            "facilityId",
            "groupId",
            "hasImmediatePublication",
            "hasMembershipAttributions",
            "id",
            "imageItems",
            "images",
            "isPackage",
            "name",
            "price",
            "selectedFacilities",
            "selectedGroups",
            "selectedStates",
            "tax",
            "permissions"
        )

    /**
     * One Boolean? adapter serves all five boolean properties. The last argument is only the
     * property name Moshi reports in errors.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "allowPurchaseForGroups"
    )

    /**
     * Shared by description, facilityId, id and name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description"
    )

    private val nullableDurationAdapter: JsonAdapter<Duration?> = moshi.adapter(
        Duration::class.java,
        emptySet(),
        "duration"
    )

    /**
     * javaObjectType requests java.lang.Integer, so a JSON null comes back as null instead of
     * failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "groupId"
    )

    private val nullableListOfImageItemAdapter: JsonAdapter<List<ImageItem>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ImageItem::class.java
            ),
            emptySet(),
            "imageItems"
        )

    /**
     * Shared by images, selectedFacilities and selectedStates, all of which are decoded as
     * List<String>.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "images"
        )

    private val nullablePriceAdapter: JsonAdapter<Price?> = moshi.adapter(
        Price::class.java,
        emptySet(),
        "price"
    )

    private val nullableListOfSelectedGroupAdapter: JsonAdapter<List<SelectedGroup>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SelectedGroup::class.java
            ),
            emptySet(),
            "selectedGroups"
        )

    private val nullableTaxAdapter: JsonAdapter<Tax?> = moshi.adapter(
        Tax::class.java,
        emptySet(),
        "tax"
    )

    /**
     * Typed as non-null because fromJson rejects a null result for permissions instead of storing
     * it.
     */
    private val listOfPermissionAdapter: JsonAdapter<List<Permission>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Permission::class.java
        ),
        emptySet(),
        "permissions"
    )

    @Volatile
    private var constructorRef: Constructor<Product>? = null

    /**
     * Reads one JSON object. Each recognised key overwrites its local, so with a duplicate key the
     * last value wins, and a key missing from the input leaves its local null.
     */
    override fun fromJson(reader: JsonReader): Product {
        // A set bit i asks the constructor to use the default for parameter i. Starting at -1 sets
        // all 32 bits, and only the permissions branch clears one (bit 18).
        var mask0 = -1
        reader.beginObject()
        var allowPurchaseForGroups: Boolean? = null
        var allowPurchaseForStatus: Boolean? = null
        var description: String? = null
        var duration: Duration? = null
        var facilityId: String? = null
        var groupId: Int? = null
        var hasImmediatePublication: Boolean? = null
        var hasMembershipAttributions: Boolean? = null
        var id: String? = null
        var imageItems: List<ImageItem>? = null
        var images: List<String>? = null
        var isPackage: Boolean? = null
        var name: String? = null
        var price: Price? = null
        var selectedFacilities: List<String>? = null
        var selectedGroups: List<SelectedGroup>? = null
        var selectedStates: List<String>? = null
        var tax: Tax? = null
        var permissions: List<Permission>? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is discarded together with its value, however deeply nested,
                    // so extra fields in the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> allowPurchaseForGroups = nullableBooleanAdapter.fromJson(
                    reader
                )

                1 -> allowPurchaseForStatus = nullableBooleanAdapter.fromJson(
                    reader
                )

                2 -> description = nullableStringAdapter.fromJson(
                    reader
                )

                3 -> duration = nullableDurationAdapter.fromJson(
                    reader
                )

                4 -> facilityId = nullableStringAdapter.fromJson(
                    reader
                )

                5 -> groupId = nullableIntAdapter.fromJson(
                    reader
                )

                6 -> hasImmediatePublication = nullableBooleanAdapter.fromJson(
                    reader
                )

                7 -> hasMembershipAttributions = nullableBooleanAdapter.fromJson(
                    reader
                )

                8 -> id = nullableStringAdapter.fromJson(
                    reader
                )

                9 -> imageItems = nullableListOfImageItemAdapter.fromJson(
                    reader
                )

                10 -> images = nullableListOfStringAdapter.fromJson(
                    reader
                )

                11 -> isPackage = nullableBooleanAdapter.fromJson(
                    reader
                )

                12 -> name = nullableStringAdapter.fromJson(
                    reader
                )

                13 -> price = nullablePriceAdapter.fromJson(
                    reader
                )

                14 -> selectedFacilities = nullableListOfStringAdapter.fromJson(
                    reader
                )

                15 -> selectedGroups = nullableListOfSelectedGroupAdapter.fromJson(
                    reader
                )

                16 -> selectedStates = nullableListOfStringAdapter.fromJson(
                    reader
                )

                17 -> tax = nullableTaxAdapter.fromJson(
                    reader
                )

                18 -> {
                    // A JSON null, or a null from the list adapter, raises the JsonDataException
                    // that Util.unexpectedNull builds, naming permissions and the reader's path.
                    permissions = listOfPermissionAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "permissions", "permissions",
                        reader
                    )
                    // 0xfffbffff is ~(1 shl 18), so clearing bit 18 records that permissions was
                    // supplied: -1 and 0xfffbffff leaves exactly 0xfffbffff.
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
            }
        }
        // Consumes the closing brace after the loop, leaving the reader positioned after this
        // object for whatever reads next.
        reader.endObject()
        // Equality holds only when the permissions branch ran, which also guarantees that the
        // permissions!! below is non-null.
        if (mask0 == 0xfffbffff.toInt()) {
            // Every parameter with a default value was present, so the constructor can be called directly
            return Product(
                allowPurchaseForGroups = allowPurchaseForGroups,
                allowPurchaseForStatus = allowPurchaseForStatus,
                description = description,
                duration = duration,
                facilityId = facilityId,
                groupId = groupId,
                hasImmediatePublication = hasImmediatePublication,
                hasMembershipAttributions = hasMembershipAttributions,
                id = id,
                imageItems = imageItems,
                images = images,
                isPackage = isPackage,
                name = name,
                price = price,
                selectedFacilities = selectedFacilities,
                selectedGroups = selectedGroups,
                selectedStates = selectedStates,
                tax = tax,
                permissions = permissions!!
            )
        } else {
            // This is the signature of Kotlin's synthetic default-argument constructor: the 19
            // declared parameter types, then an int bitmask (Integer.TYPE) and the
            // DefaultConstructorMarker. Boxed javaObjectType classes match the nullable
            // parameters, and List::class.java covers every list because generics are erased.
            val localConstructor: Constructor<Product> = this.constructorRef ?: Product::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
                Duration::class.java, String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, String::class.java, List::class.java, List::class.java,
                Boolean::class.javaObjectType, String::class.java, Price::class.java, List::class.java, List::class.java, List::class.java,
                Tax::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // mask0 tells the constructor which parameters to replace with their declared
            // defaults. null is passed for the trailing marker parameter, which exists only to
            // make the signature distinct.
            return localConstructor.newInstance(
                allowPurchaseForGroups,
                allowPurchaseForStatus,
                description,
                duration,
                facilityId,
                groupId,
                hasImmediatePublication,
                hasMembershipAttributions,
                id,
                imageItems,
                images,
                isPackage,
                name,
                price,
                selectedFacilities,
                selectedGroups,
                selectedStates,
                tax,
                permissions,
                mask0,
                null
            )
        }
    }

    /**
     * Requires a non-null Product; the message points callers to nullSafe() for writing nullable
     * values.
     */
    override fun toJson(writer: JsonWriter, value_: Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every property in options order, null ones included; whether a null actually
        // appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("allowPurchaseForGroups")
        nullableBooleanAdapter.toJson(
            writer, value_.allowPurchaseForGroups
        )
        writer.name("allowPurchaseForStatus")
        nullableBooleanAdapter.toJson(
            writer, value_.allowPurchaseForStatus
        )
        writer.name("description")
        nullableStringAdapter.toJson(
            writer, value_.description
        )
        writer.name("duration")
        nullableDurationAdapter.toJson(
            writer, value_.duration
        )
        writer.name("facilityId")
        nullableStringAdapter.toJson(
            writer, value_.facilityId
        )
        writer.name("groupId")
        nullableIntAdapter.toJson(
            writer, value_.groupId
        )
        writer.name("hasImmediatePublication")
        nullableBooleanAdapter.toJson(
            writer, value_.hasImmediatePublication
        )
        writer.name("hasMembershipAttributions")
        nullableBooleanAdapter.toJson(
            writer, value_.hasMembershipAttributions
        )
        writer.name("id")
        nullableStringAdapter.toJson(
            writer, value_.id
        )
        writer.name("imageItems")
        nullableListOfImageItemAdapter.toJson(
            writer, value_.imageItems
        )
        writer.name("images")
        nullableListOfStringAdapter.toJson(
            writer, value_.images
        )
        writer.name("isPackage")
        nullableBooleanAdapter.toJson(
            writer, value_.isPackage
        )
        writer.name("name")
        nullableStringAdapter.toJson(
            writer, value_.name
        )
        writer.name("price")
        nullablePriceAdapter.toJson(
            writer, value_.price
        )
        writer.name("selectedFacilities")
        nullableListOfStringAdapter.toJson(
            writer, value_.selectedFacilities
        )
        writer.name("selectedGroups")
        nullableListOfSelectedGroupAdapter.toJson(
            writer,
            value_.selectedGroups
        )
        writer.name("selectedStates")
        nullableListOfStringAdapter.toJson(
            writer,
            value_.selectedStates
        )
        writer.name("tax")
        nullableTaxAdapter.toJson(
            writer, value_.tax
        )
        writer.name("permissions")
        // permissions goes through the non-null list adapter, matching fromJson's rule that this
        // property is never null.
        listOfPermissionAdapter.toJson(writer, value_.permissions)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model this adapter handles, shown when the adapter is
     * printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Product)"
    }
}
