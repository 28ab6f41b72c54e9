/*
 * Carries a user id, a merge flag and a token, filled by chainable setters and written by toJson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class MergeUserRequest {

    /**
     * Boxed Boolean: setMergeMe(false) writes "mergeMe":false, while never calling the setter
     * omits the key.
     */
    @SerializedName("mergeMe")
    protected Boolean mergeMe;

    @SerializedName("token")
    protected String token;

    @SerializedName("userId")
    protected String userId;

    public MergeUserRequest setMergeMe(Boolean mergeMe) {
        this.mergeMe = mergeMe;

        return this;
    }

    public MergeUserRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public MergeUserRequest setUserId(String userId) {
        this.userId = userId;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
