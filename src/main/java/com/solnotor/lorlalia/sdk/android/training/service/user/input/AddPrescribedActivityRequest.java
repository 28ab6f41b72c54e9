/*
 * Collects what is needed to add a prescribed physical activity entry at a position, plus a token,
 * and serializes it to JSON with Gson. The entry object is nested as a JSON object built from its
 * own fields.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;

import com.google.gson.annotations.SerializedName;

public class AddPrescribedActivityRequest {
    /**
     * Has no setter, so it stays null and is left out of the JSON unless same-package or subclass
     * code assigns it.
     */
    @SerializedName("createTgsBuffer")
    protected Boolean createTgsBuffer;
    @SerializedName("idCr")
    protected Integer idCr;
    @SerializedName("isAdded")
    protected Boolean isAdded;
    @SerializedName("newPrescribedPhysicalActivity")
    protected PhysicalActivityEntry newPrescribedPhysicalActivity;
    @SerializedName("position")
    protected Integer position;
    @SerializedName("token")
    protected String token;

    public AddPrescribedActivityRequest setIdCr(Integer idCr) {
        this.idCr = idCr;
        return this;
    }

    /**
     * Named setAdded, but it writes the isAdded field, which is sent under the key isAdded.
     */
    public AddPrescribedActivityRequest setAdded(Boolean isAdded) {
        this.isAdded = isAdded;
        return this;
    }

    public AddPrescribedActivityRequest setNewPrescribedPhysicalActivity(PhysicalActivityEntry newPrescribedPhysicalActivity) {
        this.newPrescribedPhysicalActivity = newPrescribedPhysicalActivity;
        return this;
    }

    public AddPrescribedActivityRequest setPosition(Integer position) {
        this.position = position;
        return this;
    }

    public AddPrescribedActivityRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public AddPrescribedActivityRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
