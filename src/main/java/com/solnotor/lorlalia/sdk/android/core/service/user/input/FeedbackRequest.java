/*
 * Assembles a feedback submission from a category, facility id, mail subject and body, ratings,
 * type and token, each set by a chainable setter and then written by toJson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.core.model.FeedbackTypes;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class FeedbackRequest {

    @SerializedName("category")
    protected String category;

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("mailBody")
    protected String mailBody;

    @SerializedName("mailSubject")
    protected String mailSubject;

    /**
     * Becomes a JSON object of integers; for example {"q"=5} gives "ratings":{"q":5}, and a null
     * map leaves the key out.
     */
    @SerializedName("ratings")
    protected Map<String, Integer> ratings;

    @SerializedName("token")
    protected String token;

    @SerializedName("type")
    protected FeedbackTypes type;

    public FeedbackRequest setCategory(String category) {
        this.category = category;

        return this;
    }

    public FeedbackRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;

        return this;
    }

    public FeedbackRequest setMailBody(String mailBody) {
        this.mailBody = mailBody;

        return this;
    }

    public FeedbackRequest setMailSubject(String mailSubject) {
        this.mailSubject = mailSubject;

        return this;
    }

    public FeedbackRequest setRatings(Map<String, Integer> ratings) {
        this.ratings = ratings;

        return this;
    }

    public FeedbackRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public FeedbackRequest setType(FeedbackTypes type) {
        this.type = type;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
