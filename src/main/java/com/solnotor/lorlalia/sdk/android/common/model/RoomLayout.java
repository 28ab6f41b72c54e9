package com.solnotor.lorlalia.sdk.android.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The piece of equipment booked in a class room: its serial, label and room.
 */
public class RoomLayout {
    @SerializedName("serial")
    protected String serial;
    @SerializedName("label")
    protected String label;
    @SerializedName("room")
    protected String room;

    public String getSerial() {
        return serial;
    }

    public RoomLayout setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public RoomLayout setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getRoom() {
        return room;
    }

    public RoomLayout setRoom(String room) {
        this.room = room;
        return this;
    }
}
