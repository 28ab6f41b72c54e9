/*
 * Builds the cardio log request body as JSON via Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.cardiolog.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class CardioLogInput {
        /**
         * Only token has a setter; facilityId and outdoorAlgorithm can be filled only from this
         * package or a subclass, and while they are null Gson leaves them out of the JSON.
         */
        @SerializedName(value = "facilityId")
        protected String facilityId;
        @SerializedName(value = "outdoorAlgorithm")
        protected String outdoorAlgorithm;
        @SerializedName(value = "token")
        protected String token;

    public CardioLogInput() {
    }


    public CardioLogInput setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
