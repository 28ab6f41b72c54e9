package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.List;

import f9.c_2;

/**
 * Collection of tiles and promotional picture locations for a facility area.
 */
public class TileCollection {

    @c_2("tiles")
    protected List<Banner> tiles;

    @c_2("promotionalPictures")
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
