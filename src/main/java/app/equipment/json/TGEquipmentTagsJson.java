/*
 * Reads and writes TGEquipmentTags as JSON using Gson's streaming JsonReader and JsonWriter. The
 * JSON is one object with two optional keys. "id" maps each tag name to an array of ints, and
 * "strengthEquipmentCodesWithActiveNFC" is an array of ints. readTags and writeTags mirror each
 * other: a null field is left out on write, and a missing or null key leaves the field unset on
 * read.
 */
package app.equipment.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel.TGEquipmentTags;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TGEquipmentTagsJson {
    /**
     * The reader must sit just before an object; the call consumes it through its closing brace.
     * Unknown names are skipped with their values. For example, {"id":{"a":[1,2],"b":null},"x":5}
     * yields tags {"a"=[1,2]}, no strength codes, and "x" is ignored.
     */
    public static TGEquipmentTags readTags(JsonReader in)
            throws IOException {
        TGEquipmentTags messages = new TGEquipmentTags();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (name.equals("id")) {
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                } else {
                    Map<String, List<Integer>> tagIds = new HashMap<String, List<Integer>>();
                    // The map is attached before it is filled, so an empty "id" object still gives
                    // a non-null, empty map rather than leaving tags unset.
                    messages.setTags(tagIds);
                    in.beginObject();
                    while (in.hasNext()) {
                        String key = in.nextName();
                        // A tag whose value is null gets no entry at all, so it cannot be told
                        // apart from a tag that was absent.
                        if (in.peek() == JsonToken.NULL) {
                            in.skipValue();
                        } else {
                            List<Integer> equipments = new LinkedList<>();
                            tagIds.put(key, equipments);
                            in.beginArray();
                            while (in.hasNext()) {
                                // nextInt fails with an exception if an array element is not a
                                // number that fits in an int, and the whole read fails with it.
                                equipments.add(in.nextInt());
                            }
                            in.endArray();
                        }
                    }
                    in.endObject();
                }
            } else if (name.equals("strengthEquipmentCodesWithActiveNFC")) {

                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                } else {
                    List<Integer> strengthEquipmentCodesWithActiveNFC = new LinkedList<>();
                    messages.setStrengthEquipmentCodes(strengthEquipmentCodesWithActiveNFC);
                    in.beginArray();
                    while (in.hasNext()) {
                        strengthEquipmentCodesWithActiveNFC.add(in.nextInt());
                    }
                    in.endArray();
                }
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return messages;
    }

    public static void writeTags(TGEquipmentTags messages, JsonWriter out)
            throws IOException {
        out.beginObject();
        if (messages.getTags() != null) {
            out.name("id");
            out.beginObject();
            // Keys come out in the map's own iteration order. A HashMap filled by readTags has no
            // fixed order, so output written after a round trip may list tags in a different
            // order.
            for (String key : messages.getTags().keySet()) {
                out.name(key);
                List<Integer> equipments = messages.getTags().get(key);
                out.beginArray();
                for (Integer eq : equipments) {
                    out.value(eq);
                }
                out.endArray();
            }
            out.endObject();
        }
        if (messages.getStrengthEquipmentCodes() != null) {
            out.name("strengthEquipmentCodesWithActiveNFC");
            out.beginArray();
            for (Integer n : messages.getStrengthEquipmentCodes()) {
                out.value(n);
            }
            out.endArray();
        }
        out.endObject();
    }

}
