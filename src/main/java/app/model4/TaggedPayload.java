/*
 * ModelSerializer converts the PhysicalActivityItem to bytes in serializePayload and back in
 * getDecodedModel; text serves as the primary key.
 */
package app.model4;

import serialization.ModelSerializer;

import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored activity item, kept as serialized bytes together with text and a recent type.
 */
public class TaggedPayload extends RealmObject {

    @PrimaryKey
    private String text;
    private String recentType;
    private byte[] payload;

    public TaggedPayload() {
    }

    /**
     * Any exception while decoding is printed and turned into null, so null can mean either a
     * failed decode or a null result.
     */
    public PhysicalActivityItem getDecodedModel() {
        try {
            return ModelSerializer.deserialize(payload, PhysicalActivityItem.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setRecentType(String recentType) {
        this.recentType = recentType;
    }

    /**
     * Only returns the bytes; they reach this record through setPayload.
     */
    public byte[] serializePayload(PhysicalActivityItem payloadModel) {
        return ModelSerializer.serialize(payloadModel);
    }
}
