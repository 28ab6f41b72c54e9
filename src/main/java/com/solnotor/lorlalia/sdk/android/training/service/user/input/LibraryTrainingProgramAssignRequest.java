/*
 * Holds the ids needed to assign a library training program (the program id and the assigning
 * facility id) with a token, and serializes them to JSON with Gson; setters chain by returning
 * this.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class LibraryTrainingProgramAssignRequest {
    @SerializedName("assignedByFacilityId")
    protected String assignedByFacilityId;
    @SerializedName("libraryTrainingProgramId")
    protected String libraryTrainingProgramId;
    @SerializedName("token")
    protected String token;

    public LibraryTrainingProgramAssignRequest setAssignedByFacilityId(String assignedByFacilityId) {
        this.assignedByFacilityId = assignedByFacilityId;
        return this;
    }

    public LibraryTrainingProgramAssignRequest setLibraryTrainingProgramId(String libraryTrainingProgramId) {
        this.libraryTrainingProgramId = libraryTrainingProgramId;
        return this;
    }

    public LibraryTrainingProgramAssignRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public LibraryTrainingProgramAssignRequest() {
    }

    /**
     * Each call builds its own Gson, so the result depends only on the current field values; unset
     * ids are left out.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
