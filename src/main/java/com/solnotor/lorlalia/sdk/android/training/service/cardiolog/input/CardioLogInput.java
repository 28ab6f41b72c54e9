package com.solnotor.lorlalia.sdk.android.training.service.cardiolog.input;

import com.google.gson.Gson;

import json.JsonKey;

/**
 * Only the token has a setter here. facilityId and outdoorAlgorithm stay null unless a subclass
 * assigns them.
 */
public class CardioLogInput {
        @JsonKey(value = "facilityId")
        protected String facilityId;
        @JsonKey(value = "outdoorAlgorithm")
        protected String outdoorAlgorithm;
        @JsonKey(value = "token")
        protected String token;

    public CardioLogInput() {
    }


    public CardioLogInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Null fields are omitted, so a token-only instance gives {"token":...}.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
