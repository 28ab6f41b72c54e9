package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>LogbookItem.</p>
 */
public class LogbookItem {

    /**
     * <p>id.</p>
     */
    @SerializedName("id")
    protected String id;
    /**
     * <p>idCr.</p>
     */
    @SerializedName("idCr")
    protected Integer idCr;
    /**
     * <p>position.</p>
     */
    @SerializedName("position")
    protected Integer position;
    /**
     * <p>partitionDate.</p>
     */
    @SerializedName("partitionDate")
    protected Integer partitionDate;
    /**
     * <p>performedOn.</p>
     */
    @SerializedName("performedOn")
    protected Date performedOn;
    /**
     * <p>itemType.</p>
     */
    @SerializedName("itemType")
    protected LogbookItemType itemType;
    /**
     * <p>name.</p>
     */
    @SerializedName("name")
    protected String name;
    /**
     * <p>description.</p>
     */
    @SerializedName("description")
    protected String description;
    /**
     * <p>pictureUrl.</p>
     */
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    /**
     * <p>squaredPictureUrl.</p>
     */
    @SerializedName("squaredPictureUrl")
    protected String squaredPictureUrl;
    /**
     * <p>stripedPictureUrl.</p>
     */
    @SerializedName("stripedPictureUrl")
    protected String stripedPictureUrl;
    /**
     * <p>extData.</p>
     */
    @SerializedName("extData")
    protected Map<String, String> extData;
    /**
     * <p>properties.</p>
     */
    @SerializedName("properties")
    protected List<PhysicalPropertyBuilder> properties;
    /**
     * <p>muscleScores.</p>
     */
    @SerializedName("muscleScores")
    protected List<Object> muscleScores;
    /**
     * <p>analiticsId.</p>
     */
    @SerializedName("analiticsId")
    protected String analyticsId;

    /**
     * Instantiates a new Logbook item.
     */
    public LogbookItem() {
    }

    /**
     * Gets analitics id.
     *
     * @return the analitics id
     */
    public String getAnalyticsId() {
        // The field is bound to the JSON key "analiticsId", spelled that way, even though the Java
        // name and getter use "analytics".
        return this.analyticsId;
    }

    /**
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        // Returns description; squared and striped pictures are separate fields with their own
        // getters.
        return this.description;
    }

    /**
     * Gets ext data.
     *
     * @return the ext data
     */
    public Map<String, String> getExtData() {
        // Returns the map reference as deserialized, with no copy made; it may be null.
        return this.extData;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        // A String id; idCr is a separate Integer field with its own key.
        return this.id;
    }

    /**
     * Gets idCr.
     *
     * @return the idCr
     */
    public Integer getIdCr() {
        // Boxed Integer that is null when "idCr" is absent; it pairs with partitionDate in the
        // same way PartitionKey does.
        return idCr;
    }

    /**
     * Gets item type.
     *
     * @return the item type
     */
    public LogbookItemType getItemType() {
        // Null when the key is missing or the binder cannot map it to a LogbookItemType constant.
        return itemType;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets partition date.
     *
     * @return the partition date
     */
    public Integer getPartitionDate() {
        // An Integer key, not a Date; performedOn holds the actual timestamp.
        return this.partitionDate;
    }

    /**
     * Gets performed on.
     *
     * @return the performed on
     */
    public Date getPerformedOn() {
        // The Date object itself is returned, so a caller that mutates it changes this item too.
        return this.performedOn;
    }

    /**
     * Gets picture url.
     *
     * @return the picture url
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * Gets position.
     *
     * @return the position
     */
    public Integer getPosition() {
        // Boxed and possibly null; this class does not check that positions are unique or ordered.
        return this.position;
    }

    /**
     * Gets properties.
     *
     * @return the properties
     */
    public List<PhysicalPropertyBuilder> getProperties() {
        // Returns the stored list without copying it.
        return this.properties;
    }

    /**
     * Gets squared picture url.
     *
     * @return the squared picture url
     */
    public String getSquaredPictureUrl() {
        // Read from the JSON key "squaredPictureUrl"; WorkoutSession spells its equivalent key
        // "squarePictureUrl".
        return squaredPictureUrl;
    }

    /**
     * Gets striped picture url.
     *
     * @return the striped picture url
     */
    public String getStripedPictureUrl() {
        return stripedPictureUrl;
    }
}
