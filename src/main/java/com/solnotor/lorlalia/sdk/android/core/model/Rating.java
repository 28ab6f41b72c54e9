/*
 * Gson holds a rating's vote counts by string key plus a comment.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Rating {
    @SerializedName(value = "votes")
    protected Map<String, Integer> votes;

    @SerializedName(value = "comment")
    protected String comment;

    /**
     * Returns the deserialized map itself, or null when no votes key was sent.
     */
    public Map<String, Integer> getVotes() {
        return votes;
    }
}
