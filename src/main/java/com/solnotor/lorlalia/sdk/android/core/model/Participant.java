package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;
import com.solnotor.lorlalia.sdk.android.common.model.RoomLayout;

import java.util.Date;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * Data model for an event participant, with fluent setters for building instances in code.
 */
public class Participant {

    /**
     * The wire key is the lowercase "joinedon", which differs from the field name, so keep the
     * annotation string as is when renaming.
     */
    @SerializedName("joinedon")
    protected Date joinedOn;
    @SerializedName("station")
    protected String station;
    /**
     * Both the wire key and the field use the spelling "partecipated"; correcting either would
     * stop this value from binding.
     */
    @SerializedName("partecipated")
    protected Boolean partecipated;
    /**
     * Holds a RoomLayout describing the booked equipment; null when nothing was booked or the key
     * was absent.
     */
    @SerializedName("bookedEquipment")
    protected RoomLayout bookedEquipment;
    @SerializedName("extData")
    protected Map<String, String> extData;
    @SerializedName("checkedInOn")
    protected Date checkedInOn;
    @SerializedName("userId")
    protected String userId;
    @SerializedName("firstName")
    protected String firstName;
    @SerializedName("lastName")
    protected String lastName;
    @SerializedName("nickName")
    protected String nickName;
    @SerializedName("birthDate")
    protected Date birthDate;
    @SerializedName("inclusiveGender")
    protected GenderTypes inclusiveGender;
    @SerializedName("gender")
    protected GenderTypes gender;
    @SerializedName("notes")
    protected String notes;
    @SerializedName("bookedByStaffId")
    protected String bookedByStaffId;
    @SerializedName("bookedByStaffFirstName")
    protected String bookedByStaffFirstName;
    @SerializedName("bookedByStaffLastName")
    protected String bookedByStaffLastName;
    @SerializedName("email")
    protected String email;
    @SerializedName("city")
    protected String city;
    @SerializedName("country")
    protected String country;
    @SerializedName("pictureUrl")
    protected String pictureUrl;

    /**
     * Gets nick name.
     *
     * @return the nick name
     */
    public String getNickName() {
        return nickName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * Gets station.
     *
     * @return the station
     */
    public String getStation() {
        return station;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Sets birth date.
     *
     * @param birthDate the birth date
     * @return this instance
     */
    public Participant setBirthDate(Date birthDate) {
        // Setters return this so calls can be chained; none of them validates its input, and null
        // is accepted.
        this.birthDate = birthDate;
        return this;
    }

    /**
     * Sets booked equipment.
     *
     * @return this instance
     */
    public Participant setBookedEquipment(RoomLayout bookedEquipment) {
        this.bookedEquipment = bookedEquipment;
        return this;
    }

    /**
     * Sets checked in on.
     *
     * @param checkedInOn the checked in on
     * @return this instance
     */
    public Participant setCheckedInOn(Date checkedInOn) {
        this.checkedInOn = checkedInOn;
        return this;
    }

    public Participant setCity(String city) {
        this.city = city;
        return this;
    }

    /**
     * Sets country.
     *
     * @param country the country
     * @return this instance
     */
    public Participant setCountry(String country) {
        this.country = country;
        return this;
    }

    /**
     * Sets email.
     *
     * @param email the email
     * @return this instance
     */
    public Participant setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * Sets ext data.
     *
     * @param extData the ext data
     * @return this instance
     */
    public Participant setExtData(Map<String, String> extData) {
        // Stores the caller's map reference itself, so later changes to that map are visible
        // through this participant.
        this.extData = extData;
        return this;
    }

    /**
     * Sets first name.
     *
     * @param firstName the first name
     * @return this instance
     */
    public Participant setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
     * Sets gender.
     *
     * @param gender the gender
     * @return this instance
     */
    public Participant setGender(GenderTypes gender) {
        this.gender = gender;
        return this;
    }

    /**
     * Sets inclusive gender.
     *
     * @param inclusiveGender the inclusive gender
     * @return this instance
     */
    public Participant setInclusiveGender(GenderTypes inclusiveGender) {
        this.inclusiveGender = inclusiveGender;
        return this;
    }

    /**
     * Sets joined on.
     *
     * @param joinedOn the joined on
     * @return this instance
     */
    public Participant setJoinedOn(Date joinedOn) {
        this.joinedOn = joinedOn;
        return this;
    }

    /**
     * Sets last name.
     *
     * @param lastName the last name
     * @return this instance
     */
    public Participant setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    /**
     * Sets nick name.
     *
     * @param nickName the nick name
     * @return this instance
     */
    public Participant setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    /**
     * Sets partecipated.
     *
     * @param partecipated the partecipated
     * @return this instance
     */
    public Participant setPartecipated(Boolean partecipated) {
        this.partecipated = partecipated;
        return this;
    }

    /**
     * Sets picture url.
     *
     * @param pictureUrl the picture url
     * @return this instance
     */
    public Participant setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    /**
     * Sets station.
     *
     * @param station the station
     * @return this instance
     */
    public Participant setStation(String station) {
        this.station = station;
        return this;
    }

    /**
     * Sets user id.
     *
     * @param userId the user id
     * @return this instance
     */
    public Participant setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
