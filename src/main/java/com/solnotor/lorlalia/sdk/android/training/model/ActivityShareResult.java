package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Share outcome with facility branding; only a few fields have getters.
 */
public class ActivityShareResult {

    @json.JsonKey("performedPhysicalActivityId")
    protected String performedPhysicalActivityId;

    /**
     * Boxed save flag, so null means it was absent rather than failed.
     */
    @json.JsonKey("saveResult")
    protected Boolean saveResult;

    @json.JsonKey("facilityLogo")
    protected String facilityLogo;

    @json.JsonKey("facebookLogoUrl")
    protected String facebookLogoUrl;

    @json.JsonKey("facilityFbDescription")
    protected String facilityFbDescription;

    @json.JsonKey("facilityWebSite")
    protected String facilityWebSite;

    @json.JsonKey("facilityName")
    protected String facilityName;

    @json.JsonKey("userComment")
    protected String userComment;

    @json.JsonKey("multimediaUrl")
    protected String multimediaUrl;

    @json.JsonKey("activityName")
    protected String activityName;

    @json.JsonKey("move")
    protected Integer move;

    @json.JsonKey("calories")
    protected Integer calories;

    @json.JsonKey("postMessage")
    protected String postMessage;

    @json.JsonKey("logBookMessage")
    protected String logBookMessage;

    /**
     * Extension for the shared image.
     */
    @json.JsonKey("imageExt")
    protected String imageExt;

    /**
     * Largest image width; it may be null.
     */
    @json.JsonKey("imageMaxWidth")
    protected Integer imageMaxWidth;

    /**
     * Largest image height; it may be null.
     */
    @json.JsonKey("imageMaxHeight")
    protected Integer imageMaxHeight;

    /**
     * Storage location for the shared image.
     */
    @json.JsonKey("imageStorageUrl")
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

    /**
     * Id of the shared performed activity.
     */
    public String getPerformedPhysicalActivityId() {
        return this.performedPhysicalActivityId;
    }

    /**
     * Callers must check for null before unboxing.
     */
    public Boolean getSaveResult() {
        return saveResult;
    }
}
