package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.ClientApplicationTypes;

import java.util.Date;

/**
 * Gson-mapped record of one user's participation in a calendar event, with booking, check-in and
 * completion timestamps.
 */
public class EventParticipation {
    /**
     * user identifier (memberId)
     */
    @SerializedName(value = "userId")
    protected String userId;

    /**
     * true -> User participated to the calendar event
     */
    @SerializedName(value = "participated")
    protected Boolean participated;

    /**
     * joined on date
     */
    @SerializedName(value = "joinedOn")
    protected Date joinedOn;

    /**
     * booked on date
     */
    @SerializedName(value = "bookedOn")
    protected Date bookedOn;

    /**
     * checked in on date
     */
    @SerializedName(value = "checkedInOn")
    protected Date checkedInOn;

    /**
     * true -> Participation created while performing exercise
     */
    @SerializedName(value = "addedFromExercise")
    protected Boolean addedFromExercise;

    /**
     * JoinedFromApp
     */
    @SerializedName(value = "joinedFromApp")
    protected ClientApplicationTypes joinedFromApp;

    /**
     * done on date
     */
    @SerializedName(value = "doneOn")
    protected Date doneOn;

    /**
     * DoneFromApp
     */
    @SerializedName(value = "doneFromApp")
    protected ClientApplicationTypes doneFromApp;

    /**
     * customer reference id (optional)
     */
    @SerializedName(value = "idCr")
    protected Integer idCr;

    /**
     * Boxed Integer; null when the participant has no assigned position.
     */
    @SerializedName(value = "position")
    protected Integer position;

    /**
     * Free-form station text with no link to seat coordinates in this class.
     */
    @SerializedName(value = "station")
    protected String station;

    @SerializedName(value = "notes")
    protected String notes;

    /**
     * StaffId who booked the user for the current event
     */
    @SerializedName(value = "bookedByStaffId")
    protected String bookedByStaffId;

    /**
     * The staff first name
     */
    @SerializedName(value = "bookedByStaffFirstName")
    protected String bookedByStaffFirstName;

    /**
     * The staff last name
     */
    @SerializedName(value = "bookedByStaffLastName")
    protected String bookedByStaffLastName;

    /**
     * Nested rating; null when the participant left none.
     */
    @SerializedName(value = "rating")
    protected Rating rating;

    /**
     * Boxed Boolean; null means not reported, not false.
     */
    public Boolean getParticipated() {
        return participated;
    }

    /**
     * May be null; callers must check before reading votes.
     */
    public Rating getRating() {
        return rating;
    }
}
