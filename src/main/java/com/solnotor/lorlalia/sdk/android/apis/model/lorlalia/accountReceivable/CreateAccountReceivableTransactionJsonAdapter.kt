/*
 * Reads and writes CreateAccountReceivableTransaction as a JSON object with five keys named like
 * its properties. fromJson stores each known key in a local variable, clears that key's bit in
 * mask0 and ignores unknown keys. Once the object ends, the mask decides between the direct
 * constructor and the cached reflective defaults constructor. toJson writes all five keys in
 * declaration order, and one shared string adapter serves three of them.
 */
package com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.accountReceivable

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.solnotor.lorlalia.sdk.android.apis.model.lorlalia.AccountReceivableTypes
import java.lang.reflect.Constructor

class CreateAccountReceivableTransactionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateAccountReceivableTransaction>() {
  /**
   * The order here fixes the selectName results 0 to 4 handled in fromJson, and each index pairs
   * with mask bit 1 shl index.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("externalId", "amount", "accountGlobalId", "comment",
          "accountReceivableType")

  /**
   * One String adapter serves externalId, accountGlobalId and comment.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "externalId")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "amount")

  private val accountReceivableTypesAdapter: JsonAdapter<AccountReceivableTypes> =
      moshi.adapter(AccountReceivableTypes::class.java, emptySet(), "accountReceivableType")

  @Volatile
  private var constructorRef: Constructor<CreateAccountReceivableTransaction>? = null

  /**
   * Capacity 56 equals 21 for the prefix, 34 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("CreateAccountReceivableTransaction").append(')') }

  override fun fromJson(reader: JsonReader): CreateAccountReceivableTransaction {
    // Nullable locals tell "not read" apart from a value. amount is a primitive, so its 0.0 here
    // is only replaced by the default when its bit stays set.
    var externalId: String? = null
    var amount: Double = 0.0
    var accountGlobalId: String? = null
    var comment: String? = null
    var accountReceivableType: AccountReceivableTypes? = null
    // Bits 0 to 4 start set and are cleared as externalId, amount, accountGlobalId, comment and
    // accountReceivableType are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws with both the property and JSON names instead of
          // applying the default.
          externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId",
              "externalId", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          accountGlobalId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("accountGlobalId", "accountGlobalId", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
              "comment", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // Turning the JSON value into an enum constant is left to the adapter Moshi supplies for
          // AccountReceivableTypes.
          accountReceivableType = accountReceivableTypesAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("accountReceivableType", "accountReceivableType", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has the low five bits cleared, meaning every key was present, so the casts below
    // cannot fail. For example, if only externalId and amount are sent, mask0 is left at
    // 0xfffffffc. Bits 2 to 4 then stay set, and the reflective call gives accountGlobalId "",
    // comment "" and type CASH.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CreateAccountReceivableTransaction(
          externalId = externalId as String,
          amount = amount,
          accountGlobalId = accountGlobalId as String,
          comment = comment as String,
          accountReceivableType = accountReceivableType as AccountReceivableTypes
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CreateAccountReceivableTransaction> =
          this.constructorRef ?:
              CreateAccountReceivableTransaction::class.java.getDeclaredConstructor(String::class.java, Double::class.javaPrimitiveType, String::class.java, String::class.java, AccountReceivableTypes::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Unread nullable locals are passed as null, and the constructor replaces them with defaults
      // because their mask bits are set.
      localConstructor.newInstance(
          externalId,
          amount,
          accountGlobalId,
          comment,
          accountReceivableType,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: CreateAccountReceivableTransaction?) {
    // Only non-null values are accepted, so callers needing null output wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, defaults included, so the output always holds all five properties.
    writer.beginObject()
    writer.name("externalId")
    stringAdapter.toJson(writer, value.externalId)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("accountGlobalId")
    stringAdapter.toJson(writer, value.accountGlobalId)
    writer.name("comment")
    stringAdapter.toJson(writer, value.comment)
    writer.name("accountReceivableType")
    accountReceivableTypesAdapter.toJson(writer, value.accountReceivableType)
    writer.endObject()
  }
}
