/*
 * Builds a facility physical-activity-type query as JSON; chained setters fill the macro group
 * type, body part, from and to values and token, and toJson writes the non-null fields through a
 * default Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.facility.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.BodyPartTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityMacroGroupTypes;
import com.solnotor.lorlalia.sdk.android.training.model.SortByTypes;

import com.google.gson.annotations.SerializedName;

public class FacilityPhysicalActivityTypeInput {

    /**
     * eqToken, limits and sortBy have no setter here, so they appear in the JSON only when this
     * package or a subclass assigns them.
     */
    @SerializedName(value = "eqToken")
    protected String eqToken;
    @SerializedName(value = "token")
    protected String token;
    @SerializedName(value = "to")
    protected Integer to;
    @SerializedName(value = "from")
    protected Integer from;
    @SerializedName(value = "limits")
    protected Integer limits;
    @SerializedName(value = "type")
    protected PhysicalActivityMacroGroupTypes type;
    @SerializedName(value = "bodyPart")
    protected BodyPartTypes bodyPart;
    @SerializedName(value = "sortBy")
    protected SortByTypes sortBy;

    public FacilityPhysicalActivityTypeInput setBodyPart(BodyPartTypes bodyPart) {
        this.bodyPart = bodyPart;
        return this;
    }

    public FacilityPhysicalActivityTypeInput setFrom(Integer from) {
        this.from = from;
        return this;
    }

    public FacilityPhysicalActivityTypeInput setTo(Integer to) {
        this.to = to;
        return this;
    }

    public FacilityPhysicalActivityTypeInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * The macro group goes out under the plain key "type", and passing null removes that key from
     * the output.
     */
    public FacilityPhysicalActivityTypeInput setType(PhysicalActivityMacroGroupTypes type) {
        this.type = type;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
