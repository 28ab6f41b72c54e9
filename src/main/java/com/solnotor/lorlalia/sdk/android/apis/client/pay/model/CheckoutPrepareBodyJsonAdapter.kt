/*
 * Converts CheckoutPrepareBody to and from JSON with Moshi, using one delegate adapter per field
 * type taken from the supplied Moshi. fromJson matches object keys against a fixed name table and
 * records in a bit mask which fields appeared. It then calls either the plain constructor or the
 * defaults constructor, so absent fields take their Kotlin defaults. toJson writes all seven keys
 * in declaration order. The only mutable state is the cached reflective constructor.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class CheckoutPrepareBodyJsonAdapter(
	moshi: Moshi
) : JsonAdapter<CheckoutPrepareBody>() {

	/**
	 * The index order here is what selectName returns and what the when branches in fromJson rely
	 * on: 0 is products, up to 6 for redirectCancelUrl; reordering the names breaks that mapping.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"products",
		"customerData",
		"paymentDetails",
		"groupsIds",
		"status",
		"redirectSuccessUrl",
		"redirectCancelUrl",
	)

	private val nullableListOfProductAdapter =
		moshi.adapter<List<CheckoutPrepareBody.Product>?>(
			Types.newParameterizedType(
				MutableList::class.java,
				CheckoutPrepareBody.Product::class.java
			),
			emptySet(),
			"products"
		)

	private val nullableCustomerDataAdapter =
		moshi.adapter<CheckoutPrepareBody.CustomerData?>(
			CheckoutPrepareBody.CustomerData::class.java,
			emptySet(),
			"customerData"
		)

	private val nullablePaymentDetailsAdapter =
		moshi.adapter<CheckoutPrepareBody.PaymentDetails?>(
			CheckoutPrepareBody.PaymentDetails::class.java,
			emptySet(),
			"paymentDetails"
		)

	private val nullableListOfGroupIdAdapter = moshi.adapter<List<CheckoutPrepareBody.GroupId>?>(
		Types.newParameterizedType(
			MutableList::class.java,
			CheckoutPrepareBody.GroupId::class.java
		),
		emptySet(),
		"groupsIds"
	)
	private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "status")
	/**
	 * This adapter is shared by both redirect URL fields, which are read and written as non-null
	 * strings.
	 */
	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "redirectSuccessUrl")

	/**
	 * Holds the defaults constructor after its first reflective lookup so that later partial reads
	 * reuse it; volatile makes a lookup done by one thread visible to the others.
	 */
	@Volatile
	private var constructorRef: Constructor<CheckoutPrepareBody>? = null

	override fun fromJson(reader: JsonReader): CheckoutPrepareBody? {
		var products: List<CheckoutPrepareBody.Product>? = null
		var customerData: CheckoutPrepareBody.CustomerData? = null
		var paymentDetails: CheckoutPrepareBody.PaymentDetails? = null
		var groupsIds: List<CheckoutPrepareBody.GroupId>? = null
		var status: String? = null
		var redirectSuccessUrl: String? = null
		var redirectCancelUrl: String? = null
		// Starts with all bits set, and each field read clears its own bit. A bit still set
		// afterwards means that field was absent and should take its default.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
				-1 -> {
					// Keys outside the table are dropped along with their values; a repeated key
					// just overwrites the earlier value.
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					products = this.nullableListOfProductAdapter.fromJson(reader)
					mask0 = mask0 and 0x01.inv()
				}

				1 -> {
					customerData = this.nullableCustomerDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x02.inv()
				}

				2 -> {
					paymentDetails = this.nullablePaymentDetailsAdapter.fromJson(reader)
					mask0 = mask0 and 0x04.inv()
				}

				3 -> {
					groupsIds = this.nullableListOfGroupIdAdapter.fromJson(reader)
					mask0 = mask0 and 0x08.inv()
				}

				4 -> {
					status = this.nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x10.inv()
				}

				5 -> {
					// An explicit JSON null for either redirect URL throws JsonDataException
					// instead of falling back to the empty default, because only an absent key
					// leaves the bit set.
					redirectSuccessUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"redirectSuccessUrl",
						"redirectSuccessUrl",
						reader
					)
					mask0 = mask0 and 0x20.inv()
				}

				6 -> {
					redirectCancelUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"redirectCancelUrl",
						"redirectCancelUrl",
						reader
					)
					mask0 = mask0 and 0x40.inv()
				}
			}
		}
		reader.endObject()

		// The low seven bits are all clear only when every key was present: -1 with 0x01 through
		// 0x40 cleared gives 0xFFFFFF80, and in that case the !! on both URLs cannot fail.
		return if (mask0 == 0xFFFFFF80.toInt()) {
			CheckoutPrepareBody(
				products = products,
				customerData = customerData,
				paymentDetails = paymentDetails,
				groupsIds = groupsIds,
				status = status,
				redirectSuccessUrl = redirectSuccessUrl!!,
				redirectCancelUrl = redirectCancelUrl!!
			)
		} else {
			// Some fields are missing: go through the synthetic defaults constructor
			val localConstructor = this.constructorRef ?: CheckoutPrepareBody::class.java.getDeclaredConstructor(
				MutableList::class.java,
				CheckoutPrepareBody.CustomerData::class.java,
				CheckoutPrepareBody.PaymentDetails::class.java,
				MutableList::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			)
				.also {
					this.constructorRef = it
				}
			// For example, with only products and status present, mask0 is 0xFFFFFFEE.
			// customerData, paymentDetails, groupsIds and both URLs then get their declared
			// defaults, and the trailing null fills the marker parameter.
			localConstructor.newInstance(
				products,
				customerData,
				paymentDetails,
				groupsIds,
				status,
				redirectSuccessUrl,
				redirectCancelUrl,
				mask0,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: CheckoutPrepareBody?) {
		if (value_ == null) {
			throw NullPointerException(
				"value_ was null! Wrap in .nullSafe() to write nullable values."
			)
		}
		// Every key is written, including nullable ones; with Moshi's default writer settings a
		// null value drops its key from the output.
		writer.beginObject()
		writer.name("products")
		this.nullableListOfProductAdapter.toJson(writer, value_.products)
		writer.name("customerData")
		this.nullableCustomerDataAdapter.toJson(writer, value_.customerData)
		writer.name("paymentDetails")
		this.nullablePaymentDetailsAdapter.toJson(writer, value_.paymentDetails)
		writer.name("groupsIds")
		this.nullableListOfGroupIdAdapter.toJson(writer, value_.groupsIds)
		writer.name("status")
		this.nullableStringAdapter.toJson(writer, value_.status)
		writer.name("redirectSuccessUrl")
		this.stringAdapter.toJson(writer, value_.redirectSuccessUrl)
		writer.name("redirectCancelUrl")
		this.stringAdapter.toJson(writer, value_.redirectCancelUrl)
		writer.endObject()
	}

	/**
	 * Capacity 41 is exact: 21 characters for the prefix, 19 for the class name and 1 for the
	 * closing parenthesis.
	 */
	override fun toString(): String = buildString(41) {
		append("GeneratedJsonAdapter(").append("CheckoutPrepareBody").append(')')
	}
}
