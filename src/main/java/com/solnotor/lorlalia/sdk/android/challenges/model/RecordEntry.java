/*
 * One record read by Gson: kind and category enums, a numeric value with a preformatted
 * displayValue and unit, id, name, picture, a position, a property string and a date. Getters
 * return the parsed values without conversion.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RecordEntry {

    @SerializedName("kind")
    protected RecordKind kind;

    @SerializedName("category")
    protected RecordCategoryTypes category;

    /**
     * value and displayValue are independent keys; getDisplayValue returns the text as sent, and
     * value is not formatted into it here.
     */
    @SerializedName("value")
    protected Double value;

    @SerializedName("displayValue")
    protected String displayValue;

    @SerializedName("unitOfMeasure")
    protected String unitOfMeasure;

    @SerializedName("id")
    protected String id;

    @SerializedName("name")
    protected String name;

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("position")
    protected Integer position;

    @SerializedName("property")
    protected String property;

    /**
     * The JSON key is when but the field is recordDate, matching getRecordDate; renaming the field
     * is harmless, changing the annotation string is not.
     */
    @SerializedName("when")
    protected Date recordDate;

    public RecordCategoryTypes getCategory() {
        return category;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public String getId() {
        return id;
    }

    public RecordKind getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Integer getPosition() {
        return position;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public Date getRecordDate() {
        return recordDate;
    }
}
