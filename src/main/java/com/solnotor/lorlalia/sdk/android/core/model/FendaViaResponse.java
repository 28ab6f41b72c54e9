package com.solnotor.lorlalia.sdk.android.core.model;

import f9.c_2;

/**
 * Wrapper response for facility area data.
 */
public class FendaViaResponse {

    @c_2("fendaViaData")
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
