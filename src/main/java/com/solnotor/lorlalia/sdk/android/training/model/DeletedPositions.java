/*
 * Gson-decoded reply holding a list of integer positions under the key deletedPositions, returned
 * as the stored list and null if the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DeletedPositions {

    @SuppressWarnings("unused")
    @SerializedName("deletedPositions")
    protected List<Integer> deletedPositions;

    public List<Integer> getDeletedPositions() {
        return deletedPositions;
    }
}
