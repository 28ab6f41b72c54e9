package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import json.JsonKey;

/**
 * This model contains all fields used to retrieve all user PLACAR exercises data.
 */
public class PlacarExercisesRequest {

    @JsonKey("facilityId")
    protected String facilityId;

    @JsonKey("from")
    protected Integer from;

    /**
     * There is no setter for limits, so it stays null and is not sent unless a subclass sets it.
     */
    @JsonKey("limits")
    protected Integer limits;

    @JsonKey("nattr")
    protected Integer nattr;

    @JsonKey("showOnlyPlacarExercises")
    protected Boolean showOnlyPlacarExercises;

    @JsonKey("to")
    protected Integer to;

    @JsonKey("token")
    protected String token;

    public PlacarExercisesRequest setFacilityId(String param) {
        this.facilityId = param;
        return this;
    }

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

    /**
     * from and to are sent as given. No check is made that from is less than or equal to to.
     */
    public PlacarExercisesRequest setTo(Integer param) {
        this.to = param;
        return this;
    }

    public PlacarExercisesRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
