package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Collection of tiles and promotional picture locations for a facility area.
 */
public class TileCollection {

    @SerializedName("tiles")
    protected List<Banner> tiles;

    @SerializedName("promotionalPictures")
    protected List<String> promotionalPictures;

    /**
     * Gets promotional pictures.
     *
     * @return the promotional pictures
     */
    public List<String> getPromotionalPictures() {
        // Returns the list as stored; null when absent.
        return promotionalPictures;
    }

    /**
     * Gets tiles.
     *
     * @return the tiles
     */
    public List<Banner> getTiles() {
        return tiles;
    }
}
