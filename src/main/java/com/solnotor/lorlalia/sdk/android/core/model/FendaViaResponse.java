package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper response for facility area data.
 */
public class FendaViaResponse {

    @SerializedName("fendaViaData")
    protected TileCollection fendaViaData;

    /**
     * Gets facility area data.
     *
     * @return the facility area data
     */
    public TileCollection getFendaViaData() {
        return fendaViaData;
    }
}
