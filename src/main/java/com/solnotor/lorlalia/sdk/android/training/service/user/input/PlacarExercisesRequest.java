/*
 * Builds the paging and filter parameters for fetching a user's PLACAR exercises and serializes
 * them to JSON with Gson. The setters chain by returning this. limits has no setter here and is
 * sent only when assigned elsewhere in the package or by a subclass.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * This model contains all fields used to retrieve all user PLACAR exercises data.
 */
public class PlacarExercisesRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("from")
    protected Integer from;

    @SerializedName("limits")
    protected Integer limits;

    @SerializedName("nattr")
    protected Integer nattr;

    /**
     * A null value is left out of the JSON, while false is sent explicitly. The two cases are
     * therefore different requests on the wire.
     */
    @SerializedName("showOnlyPlacarExercises")
    protected Boolean showOnlyPlacarExercises;

    @SerializedName("to")
    protected Integer to;

    @SerializedName("token")
    protected String token;

    public PlacarExercisesRequest setFacilityId(String param) {
        this.facilityId = param;
        return this;
    }

    /**
     * from and to are boxed, so an unset bound is omitted rather than sent as 0.
     */
    public PlacarExercisesRequest setFrom(Integer param) {
        this.from = param;
        return this;
    }

    public PlacarExercisesRequest setNattr(Integer param) {
        this.nattr = param;
        return this;
    }

    public PlacarExercisesRequest setShowOnlyPlacarExercises(Boolean param) {
        this.showOnlyPlacarExercises = param;
        return this;
    }

    public PlacarExercisesRequest setTo(Integer param) {
        this.to = param;
        return this;
    }

    public PlacarExercisesRequest setToken(String param) {
        this.token = param;
        return this;
    }

    /**
     * For example, setFacilityId(f).setFrom(0).setTo(10).setToken(t) yields JSON with the
     * facilityId, from, to and token keys only.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
