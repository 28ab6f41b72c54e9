/*
 * Builds the JSON body for an event vote: a token, a partition date, a map of votes with string
 * keys and integer values, and a comment. Setters chain, and toJson serialises through Gson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 事件投票入参
 */
public class EventVoteInput {
    /**
     * 1-token
     */
    @SerializedName("token")
    protected String token;
    /**
     * 2-分区日期
     */
    @SerializedName("partitionDate")
    protected Integer partitionDate;

    /**
     * 3-投票
     */
    @SerializedName("votes")
    protected Map<String, Integer> votes;

    /**
     * 4-评论
     */
    @SerializedName("comment")
    protected String comment;

    public EventVoteInput setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public EventVoteInput setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public EventVoteInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * The map is stored as given, not copied, so later changes to it show up in the next toJson.
     * Gson writes it as a JSON object whose property names are the map keys.
     */
    public EventVoteInput setVotes(Map<String, Integer> votes) {
        this.votes = votes;
        return this;
    }

    public String toJson(){
        return new Gson().toJson(this);
    }
}
