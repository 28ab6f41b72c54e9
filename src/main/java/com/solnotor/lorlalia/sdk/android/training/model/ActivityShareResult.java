/*
 * Carries a JSON reply that Gson fills field by field through the SerializedName keys: an activity
 * id and name, a save flag, move and calorie counts, facility and message texts, and image size
 * limits. Only five fields have getters; the others are protected and reached from this package or
 * subclasses.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

public class ActivityShareResult {

    @com.google.gson.annotations.SerializedName("performedPhysicalActivityId")
    protected String performedPhysicalActivityId;

    @com.google.gson.annotations.SerializedName("saveResult")
    protected Boolean saveResult;

    @com.google.gson.annotations.SerializedName("facilityLogo")
    protected String facilityLogo;

    @com.google.gson.annotations.SerializedName("facebookLogoUrl")
    protected String facebookLogoUrl;

    @com.google.gson.annotations.SerializedName("facilityFbDescription")
    protected String facilityFbDescription;

    @com.google.gson.annotations.SerializedName("facilityWebSite")
    protected String facilityWebSite;

    @com.google.gson.annotations.SerializedName("facilityName")
    protected String facilityName;

    @com.google.gson.annotations.SerializedName("userComment")
    protected String userComment;

    @com.google.gson.annotations.SerializedName("multimediaUrl")
    protected String multimediaUrl;

    @com.google.gson.annotations.SerializedName("activityName")
    protected String activityName;

    /**
     * move and calories are Integer objects, so unboxing them to int throws NullPointerException
     * when the key was absent.
     */
    @com.google.gson.annotations.SerializedName("move")
    protected Integer move;

    @com.google.gson.annotations.SerializedName("calories")
    protected Integer calories;

    @com.google.gson.annotations.SerializedName("postMessage")
    protected String postMessage;

    @com.google.gson.annotations.SerializedName("logBookMessage")
    protected String logBookMessage;

    @com.google.gson.annotations.SerializedName("imageExt")
    protected String imageExt;

    /**
     * imageMaxWidth and imageMaxHeight are read as plain integers, with no unit or range check in
     * this class.
     */
    @com.google.gson.annotations.SerializedName("imageMaxWidth")
    protected Integer imageMaxWidth;

    @com.google.gson.annotations.SerializedName("imageMaxHeight")
    protected Integer imageMaxHeight;

    @com.google.gson.annotations.SerializedName("imageStorageUrl")
    protected String imageStorageUrl;

    public String getActivityName() {
        return this.activityName;
    }

    public Integer getCalories() {
        return this.calories;
    }

    public Integer getMove() {
        return move;
    }

    public String getPerformedPhysicalActivityId() {
        return this.performedPhysicalActivityId;
    }

    /**
     * Returns a Boolean that is null when the reply has no saveResult key, so test it with
     * Boolean.TRUE.equals rather than unboxing.
     */
    public Boolean getSaveResult() {
        return saveResult;
    }
}
