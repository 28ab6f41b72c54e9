/*
 * Field-less request whose toJson yields an empty JSON object from a fresh default Gson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;

/**
 * Request without fields.
 *
 */
public class PlainRequest {

    public PlainRequest() {
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
