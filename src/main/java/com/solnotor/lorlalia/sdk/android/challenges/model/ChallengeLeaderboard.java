/*
 * Carries a leaderboard read by Gson: ranked rows in items, a separate lastPodium list, a count,
 * the userPosition and a trend enum. count is read from its own key rather than computed from
 * items, so count and items.size() need not match.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.core.model.LeaderboardTrendTypes;

import java.util.List;

public class ChallengeLeaderboard {

    @SerializedName("items")
    protected List<LeaderboardEntry> items;

    @SerializedName("count")
    protected Integer count;

    @SerializedName("userPosition")
    protected Integer userPosition;

    @SerializedName("lastPodium")
    protected List<LeaderboardEntry> lastPodium;

    @SerializedName("trend")
    protected LeaderboardTrendTypes trend;

    public Integer getCount() {
        return count;
    }

    public List<LeaderboardEntry> getItems() {
        return items;
    }

    public Integer getUserPosition() {
        return userPosition;
    }
}
