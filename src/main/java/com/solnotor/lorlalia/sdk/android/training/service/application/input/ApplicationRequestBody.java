/*
 * Renders the body as JSON via Gson, which reflects on the runtime class, so a bare instance gives
 * {}.
 */
package com.solnotor.lorlalia.sdk.android.training.service.application.input;

import com.google.gson.Gson;

public class ApplicationRequestBody {

    public ApplicationRequestBody() {
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
