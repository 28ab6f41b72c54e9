/*
 * Converts AssetDataFromEquipment to and from a JSON object keyed by the capitalised field names.
 * Each field is read and written by a child adapter, fetched once from the Moshi instance at
 * construction. Nested Machine, Network and list values are passed on to their own adapters.
 * Reading collects values in locals and builds the object only after the closing brace, and
 * writing emits all five keys in a fixed order.
 */
package com.solnotor.lorlalia.sdk.android.apis.client.eam.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AssetDataFromEquipmentJsonAdapter(moshi: Moshi) : JsonAdapter<AssetDataFromEquipment>() {
    /**
     * The index of each name here is the branch number in fromJson, so adding or reordering keys
     * means renumbering the when branches to match.
     */
    private val options = JsonReader.Options.of("MessageCount", "Machine", "Network",
        "EventsNotified", "PropertiesNotified")

    /**
     * javaObjectType asks for the boxed Integer adapter, which can carry a JSON null where the
     * primitive int adapter could not.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "messageCount")

    private val nullableMachineAdapter = moshi.adapter<Machine?>(Machine::class.java, emptySet(),
        "machine")

    private val nullableNetworkAdapter = moshi.adapter<Network?>(Network::class.java, emptySet(),
        "network")

    private val nullableListOfEventsNotifiedAdapter =
        moshi.adapter<List<EventsNotified>?>(Types.newParameterizedType(List::class.java,
            EventsNotified::class.java), emptySet(), "eventsNotified")

    private val nullableListOfPropertiesNotifiedAdapter =
        moshi.adapter<List<PropertiesNotified>?>(Types.newParameterizedType(List::class.java,
            PropertiesNotified::class.java), emptySet(), "propertiesNotified")

    /**
     * Keys absent from the input leave their field null, and a repeated key keeps the last value
     * read.
     */
    override fun fromJson(reader: JsonReader): AssetDataFromEquipment {
        var messageCount: Int? = null
        var machine: Machine? = null
        var network: Network? = null
        var eventsNotified: List<EventsNotified>? = null
        var propertiesNotified: List<PropertiesNotified>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> messageCount = nullableIntAdapter.fromJson(reader)
                1 -> machine = nullableMachineAdapter.fromJson(reader)
                2 -> network = nullableNetworkAdapter.fromJson(reader)
                3 -> eventsNotified = nullableListOfEventsNotifiedAdapter.fromJson(reader)
                4 -> propertiesNotified = nullableListOfPropertiesNotifiedAdapter.fromJson(reader)
                -1 -> {
                    // selectName consumes nothing when it returns -1, so the unknown name and its
                    // value are each skipped explicitly to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AssetDataFromEquipment(
                messageCount,
                machine,
                network,
                eventsNotified,
                propertiesNotified
            )
    }

    override fun toJson(writer: JsonWriter, value: AssetDataFromEquipment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("MessageCount")
        nullableIntAdapter.toJson(writer, value.messageCount)
        writer.name("Machine")
        nullableMachineAdapter.toJson(writer, value.machine)
        writer.name("Network")
        nullableNetworkAdapter.toJson(writer, value.network)
        writer.name("EventsNotified")
        nullableListOfEventsNotifiedAdapter.toJson(writer, value.eventsNotified)
        writer.name("PropertiesNotified")
        nullableListOfPropertiesNotifiedAdapter.toJson(writer, value.propertiesNotified)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for
        // the closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(")
            append("AssetDataFromEquipment")
            append(')')
        }
    }
}
