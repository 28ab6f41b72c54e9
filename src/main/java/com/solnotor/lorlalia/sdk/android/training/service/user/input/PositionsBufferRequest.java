/*
 * Sends a list of positions with a token as JSON through Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PositionsBufferRequest {
    /**
     * No setter exists for this flag, so it is emitted only when same-package or subclass code
     * assigns it.
     */
    @SerializedName("createTgsBuffer")
    protected Boolean createTgsBuffer;
    @SerializedName("positions")
    protected List<Integer> positions;
    @SerializedName("token")
    protected String token;

    /**
     * List order is preserved in the JSON array.
     */
    public PositionsBufferRequest setPositions(List<Integer> positions) {
        this.positions = positions;
        return this;
    }

    public PositionsBufferRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public PositionsBufferRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
