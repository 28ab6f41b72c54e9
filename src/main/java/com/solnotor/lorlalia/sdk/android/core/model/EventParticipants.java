package com.solnotor.lorlalia.sdk.android.core.model;

import json.JsonKey;

import java.util.List;

/**
 * Participants and the waiting list of an event. The waiting list holds untyped Objects.
 */
public class EventParticipants {

    @JsonKey("participants")
    protected List<Participant> participants;

    @JsonKey("waitingList")
    protected List<Object> waitingList;

    public List<Participant> getParticipants() {
        return participants;
    }
}
