/*
 * Body with no fields; with default Gson, toJson always produces an empty JSON object.
 */
package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;

/**
 * Request without fields.
 *
 */
public class EmptyRequest {

    public EmptyRequest() {
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
