/*
 * Reads participants as typed Participant objects. waitingList is a List<Object>, so Gson fills it
 * with generic values: JSON objects become maps and numbers become Double.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventParticipants {

    @SerializedName("participants")
    protected List<Participant> participants;

    @SerializedName("waitingList")
    protected List<Object> waitingList;

    public List<Participant> getParticipants() {
        return participants;
    }
}
