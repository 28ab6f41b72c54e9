/*
 * Converts between JSON objects and PersonInfo with Moshi, reading and writing thirteen nullable
 * properties. fromJson matches each key against the options table and hands the value to the
 * adapter for its type. It also clears one bit of a mask for each key it sees. After the object
 * closes, the mask decides between the full constructor and Kotlin's defaults constructor, which
 * is looked up by reflection once and cached in constructorRef. toJson writes the same keys in the
 * same fixed order, and the per-type adapters are built once from the supplied Moshi and reused on
 * every call.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.exrp.person

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PersonInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PersonInfo>() {
    /**
     * The position of each key here is the index selectName returns, from 0 for firstName to 12
     * for personId. The when branches in fromJson and the mask bit numbers both depend on this
     * order, so inserting a key in the middle means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName",
            "lastName",
            "male",
            "birthday",
            "email",
            "allowEmail",
            "wishToReceiveThirdPartyOffers",
            "wishToReceiveEmailNewsLetters",
            "centerId",
            "personType",
            "address",
            "status",
            "personId")

    /**
     * One adapter serves all seven String properties; the name passed is only for Moshi's
     * diagnostics. A JSON null yields a Kotlin null rather than an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "firstName")

    /**
     * Boolean::class.javaObjectType asks for the boxed java.lang.Boolean, so the three flag
     * properties can hold null as well as true or false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "allowEmail")

    private val nullablePersonTypesAdapter: JsonAdapter<PersonTypes?> = moshi.adapter<PersonTypes?>(PersonTypes::class.java,
            emptySet(), "personType")

    private val nullablePersonAddressInfoAdapter: JsonAdapter<PersonAddressInfo?> = moshi.adapter<PersonAddressInfo?>(PersonAddressInfo::class.java,
            emptySet(), "address")

    private val nullablePersonIdAdapter: JsonAdapter<PersonId?> = moshi.adapter<PersonId?>(PersonId::class.java,
            emptySet(), "personId")

    @Volatile
    private var constructorRef: Constructor<PersonInfo>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PersonInfo").append(')') }

    override fun fromJson(reader: JsonReader): PersonInfo? {
        var firstName: String? = null
        var lastName: String? = null
        var male: String? = null
        var birthday: String? = null
        var email: String? = null
        var allowEmail: Boolean? = null
        var wishToReceiveThirdPartyOffers: Boolean? = null
        var wishToReceiveEmailNewsLetters: Boolean? = null
        var centerId: String? = null
        var personType: PersonTypes? = null
        var address: PersonAddressInfo? = null
        var status: String? = null
        var personId: PersonId? = null
        // Starts with all 32 bits set, and each property read clears its own bit, so after the
        // loop a set bit among 0 to 12 means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Name and value are skipped together, so keys outside the options table don't
                    // fail parsing and leave the mask untouched.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is stored as null and still clears the bit, so an explicit null
                    // overrides the constructor default. A repeated key simply overwrites the
                    // earlier value.
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    male = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    birthday = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    allowEmail = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    wishToReceiveThirdPartyOffers = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    wishToReceiveEmailNewsLetters = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    centerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    personType = nullablePersonTypesAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    address = nullablePersonAddressInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    personId = nullablePersonIdAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, else the defaults constructor with the mask.
        if (mask0 == 0xffffe000.toInt()) {
            // 0xffffe000 is -1 with bits 0 to 12 cleared, the value mask0 reaches only when all
            // thirteen keys appeared, so every argument here comes from the JSON.
            return PersonInfo(
                firstName = firstName,
                lastName = lastName,
                male = male,
                birthday = birthday,
                email = email,
                allowEmail = allowEmail,
                wishToReceiveThirdPartyOffers = wishToReceiveThirdPartyOffers,
                wishToReceiveEmailNewsLetters = wishToReceiveEmailNewsLetters,
                centerId = centerId,
                personType = personType,
                address = address,
                status = status,
                personId = personId
            )
        } else {
            // The parameter list mirrors the constructor Kotlin generates for default arguments:
            // the thirteen property types, then an int bitmask, then the DefaultConstructorMarker.
            // If the types or their order differ, getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<PersonInfo> =
                    this.constructorRef ?: PersonInfo::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, String::class.java, PersonTypes::class.java,
                            PersonAddressInfo::class.java, String::class.java, PersonId::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Each set mask bit makes the constructor use the declared default instead of the
            // passed argument. For example, with only firstName and lastName present, mask0 is -4
            // (bits 0 and 1 clear), so the other eleven properties take their defaults and their
            // null arguments are ignored; the trailing marker argument is null.
            return localConstructor.newInstance(
                    firstName,
                    lastName,
                    male,
                    birthday,
                    email,
                    allowEmail,
                    wishToReceiveThirdPartyOffers,
                    wishToReceiveEmailNewsLetters,
                    centerId,
                    personType,
                    address,
                    status,
                    personId,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PersonInfo?) {
        // A null PersonInfo throws instead of being written as JSON null; callers who want null
        // output wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is emitted whatever its value, in the options order; whether a null value
        // shows up in the output is left to the writer's null handling.
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value?.firstName)

        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value?.lastName)

        writer.name("male")
        nullableStringAdapter.toJson(writer, value?.male)

        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value?.birthday)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value?.email)

        writer.name("allowEmail")
        nullableBooleanAdapter.toJson(writer, value?.allowEmail)

        writer.name("wishToReceiveThirdPartyOffers")
        nullableBooleanAdapter.toJson(writer, value?.wishToReceiveThirdPartyOffers)

        writer.name("wishToReceiveEmailNewsLetters")
        nullableBooleanAdapter.toJson(writer, value?.wishToReceiveEmailNewsLetters)

        writer.name("centerId")
        nullableStringAdapter.toJson(writer, value?.centerId)

        writer.name("personType")
        nullablePersonTypesAdapter.toJson(writer, value?.personType)

        writer.name("address")
        nullablePersonAddressInfoAdapter.toJson(writer, value?.address)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value?.status)

        writer.name("personId")
        nullablePersonIdAdapter.toJson(writer, value?.personId)

        writer.endObject()
    }
}
