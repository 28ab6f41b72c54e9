package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

/**
 * <p>PhysicalActivity2.</p>
 */
public class PhysicalActivity2 {

    /**
     * <p>physicalActivityId.</p>
     */
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    /**
     * <p>name.</p>
     */
    @SerializedName("name")
    protected String name;

    /**
     * <p>pictureUrl.</p>
     */
    @SerializedName("pictureUrl")
    protected String pictureUrl;

    /**
     * <p>videoUrl.</p>
     */
    @SerializedName("videoUrl")
    protected String videoUrl;

    /**
     * <p>isSuggested.</p>
     */
    @SerializedName("isSuggested")
    protected Boolean isSuggested;

    /**
     * <p>type.</p>
     */
    @SerializedName("type")
    protected DisplayPhysicalActivityTypes type;

    /**
     * <p>typeName.</p>
     */
    @SerializedName("typeName")
    protected String typeName;

    /**
     * <p>activityCategory.</p>
     */
    @SerializedName("activityCategory")
    protected ActivityCategoryTypes activityCategory;

    /**
     * <p>activityCategoryName.</p>
     */
    @SerializedName("activityCategoryName")
    protected String activityCategoryName;

    /**
     * Instantiates a new Physical activity 2.
     */
    public PhysicalActivity2() {
    }

    /**
     * Gets is suggested.
     *
     * @return the is suggested
     */
    public Boolean getIsSuggested() {
        // Tri-state Boolean, null when "isSuggested" is absent, so test it with
        // Boolean.TRUE.equals instead of unboxing.
        return isSuggested;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        // Null when "name" is absent; typeName and activityCategoryName are separate fields with
        // no getters.
        return name;
    }

    /**
     * Gets physical activity id.
     *
     * @return the physical activity id
     */
    public String getPhysicalActivityId() {
        // Null when "physicalActivityId" is absent.
        return physicalActivityId;
    }

    /**
     * Gets picture url.
     *
     * @return the picture url
     */
    public String getPictureUrl() {
        // Returns the picture URL string as sent, without checking it.
        return pictureUrl;
    }

    /**
     * Gets video url.
     *
     * @return the video url
     */
    public String getVideoUrl() {
        // Returns the video URL string as sent, without checking it; it may be null.
        return videoUrl;
    }
}
