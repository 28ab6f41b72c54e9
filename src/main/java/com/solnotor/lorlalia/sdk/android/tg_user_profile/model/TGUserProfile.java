/*
 * Holds one user's profile as mutable fields, read through getters and filled in through setters
 * that return the same object so that calls can be chained. The class implements Parcelable, so
 * the object can be copied across Android process or component boundaries. writeToParcel writes a
 * fixed sequence of values, and the private Parcel constructor, reached through CREATOR, reads
 * them back in exactly that sequence, so the two must always be edited together. The attributes
 * map is written as an entry count followed by key and string-list pairs, while every other
 * parcelled field goes through writeValue and readValue.
 */
package com.solnotor.lorlalia.sdk.android.tg_user_profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TGUserProfile object
 */

public class TGUserProfile implements Parcelable {

    protected String externalId;
    protected String username;
    protected String surname;
    protected String phone;
    protected String city;
    protected Date birthDate;
    protected String country;
    protected Integer height;
    protected GenderTypes gender;
    protected MeasurementSystemTypes measurementSystem;
    protected MeasurementValue physicalProfile;
    protected MeasurementValue activityProfile;
    protected String language;
    protected Boolean newsletterOptIn;
    protected Boolean marketingOptIn;
    protected String timeZone;
    protected String postalCode;
    protected Boolean termsAccepted;
    protected Boolean privacyAccepted;
    protected Integer stepsGoal;
    protected Boolean active;
    protected String email;
    protected Date createdDate;
    /**
     * Starts as an empty HashMap so that a profile built with the public constructor can be
     * parcelled at once; writeToParcel calls attributes.size() and iterates the entries, so the
     * field is expected to hold a map, not null, at that point.
     */
    protected Map<String, List<String>> attributes = new HashMap<String, List<String>>();
    protected String company;
    protected Boolean emailVerified;
    protected Integer accessLevel;
    /**
     * Defaults to "visible" only for objects made with the public constructor; the Parcel
     * constructor overwrites it with whatever was written, which may be null.
     */
    protected String visibility = "visible";
    protected Integer recordVersion;

    /**
     * Primitive int, so it starts at 0 rather than null; in the parcel it travels boxed as an
     * Integer through writeValue and readValue.
     */
    protected int sessionCount;
    /**
     * The four name parts start as empty strings, not null, so getters on a new profile return "";
     * after unparcelling they hold the written value, which may be null if a setter stored null.
     */
    protected String firstName = "";
    protected String lastName = "";
    protected String nickname = "";
    protected String middleName = "";

    /**
     * Leaves every field at its declared default: boxed and object fields are null, sessionCount
     * is 0, and attributes, visibility and the name parts take the initial values above.
     */
    public TGUserProfile() {

    }

    public Boolean getActive() {
        return active;
    }

    public Integer getHeight() {
        return height;
    }

    public MeasurementValue getPhysicalProfile() {
        return physicalProfile;
    }

    public Integer getAccessLevel() {
        return accessLevel;
    }

    /**
     * Each setter assigns the field and returns this, so a profile can be built in one expression,
     * for example new TGUserProfile().setEmail(e).setCity(c).setStepsGoal(10000).
     */
    public TGUserProfile setStepsGoal(Integer stepsGoal) {
        this.stepsGoal = stepsGoal;
        return this;
    }

    public TGUserProfile setEmail(String email) {
        this.email = email;
        return this;
    }

    public TGUserProfile setCountry(String country) {
        this.country = country;
        return this;
    }

    public TGUserProfile setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    public TGUserProfile setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
        return this;
    }

    public TGUserProfile setCity(String city) {
        this.city = city;
        return this;
    }

    /**
     * Stores the caller's map reference directly, so later changes the caller makes to that map
     * are seen by this profile and by the next writeToParcel call.
     */
    public TGUserProfile setAttributes(Map<String, List<String>> attributes) {
        this.attributes = attributes;
        return this;
    }

    public TGUserProfile setUsername(String username) {
        this.username = username;
        return this;
    }

    public TGUserProfile setGender(GenderTypes gender) {
        this.gender = gender;
        return this;
    }

    public TGUserProfile setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public TGUserProfile setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public TGUserProfile setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public TGUserProfile setMiddleName(String middleName) {
        this.middleName = middleName;
        return this;
    }

    public TGUserProfile setActivityProfile(MeasurementValue activityProfile) {
        this.activityProfile = activityProfile;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public TGUserProfile setExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    /**
     * Takes a primitive int, so the session count can never be set to null, unlike the boxed
     * Integer fields.
     */
    public TGUserProfile setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
        return this;
    }

    public String getCity() {
        return city;
    }

    public TGUserProfile setSurname(String surname) {
        this.surname = surname;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public GenderTypes getGender() {
        return gender;
    }

    public TGUserProfile setMeasurementSystem(MeasurementSystemTypes measurementSystem) {
        this.measurementSystem = measurementSystem;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public TGUserProfile setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public TGUserProfile setPrivacyAccepted(Boolean privacyAccepted) {
        this.privacyAccepted = privacyAccepted;
        return this;
    }

    public String getMiddleName() {
        return middleName;
    }

    public TGUserProfile setNewsletterOptIn(Boolean newsletterOptIn) {
        this.newsletterOptIn = newsletterOptIn;
        return this;
    }

    public MeasurementValue getActivityProfile() {
        return activityProfile;
    }

    public TGUserProfile setMarketingOptIn(Boolean marketingOptIn) {
        this.marketingOptIn = marketingOptIn;
        return this;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public TGUserProfile setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public String getSurname() {
        return surname;
    }

    public TGUserProfile setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
        return this;
    }

    public MeasurementSystemTypes getMeasurementSystem() {
        return measurementSystem;
    }

    public TGUserProfile setTermsAccepted(Boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
        return this;
    }

    public Boolean getPrivacyAccepted() {
        return privacyAccepted;
    }

    public TGUserProfile setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public Boolean getMarketingOptIn() {
        return marketingOptIn;
    }

    public TGUserProfile setCompany(String company) {
        this.company = company;
        return this;
    }

    public Boolean getEmailVerified() {
        return emailVerified;
    }

    public Boolean getTermsAccepted() {
        return termsAccepted;
    }

    public TGUserProfile setLanguage(String language) {
        this.language = language;
        return this;
    }

    public TGUserProfile setVisibility(String visibility) {
        this.visibility = visibility;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public TGUserProfile setHeight(Integer height) {
        this.height = height;
        return this;
    }

    public String getCompany() {
        return company;
    }

    public TGUserProfile setPhysicalProfile(MeasurementValue physicalProfile) {
        this.physicalProfile = physicalProfile;
        return this;
    }

    public String getVisibility() {
        return visibility;
    }

    public TGUserProfile setAccessLevel(Integer accessLevel) {
        this.accessLevel = accessLevel;
        return this;
    }

    public Integer getRecordVersion() {
        return recordVersion;
    }

    /**
     * Reached through CREATOR. A Parcel carries no field names, so each value is read purely by
     * position. If one read is added, dropped or moved without the matching change in
     * writeToParcel, every later field receives another field's value or a failing cast.
     */
    private TGUserProfile(Parcel in) {
        // readValue returns null where writeValue wrote null, so boxed fields that were unset
        // before parcelling stay unset afterwards.
        externalId = (String) in.readValue(String.class.getClassLoader());
        username = (String) in.readValue(String.class.getClassLoader());
        surname = (String) in.readValue(String.class.getClassLoader());
        phone = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        birthDate = (Date) in.readValue(Date.class.getClassLoader());
        country = (String) in.readValue(String.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        gender = (GenderTypes) in.readValue(GenderTypes.class.getClassLoader());
        measurementSystem = (MeasurementSystemTypes) in.readValue(MeasurementSystemTypes.class.getClassLoader());
        physicalProfile = (MeasurementValue) in.readValue(MeasurementValue.class.getClassLoader());
        activityProfile = (MeasurementValue) in.readValue(MeasurementValue.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        newsletterOptIn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        marketingOptIn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        timeZone = (String) in.readValue(String.class.getClassLoader());
        postalCode = (String) in.readValue(String.class.getClassLoader());
        termsAccepted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        privacyAccepted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        stepsGoal = (Integer) in.readValue(Integer.class.getClassLoader());
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        email = (String) in.readValue(String.class.getClassLoader());
        createdDate = (Date) in.readValue(Date.class.getClassLoader());
        // Entry count written by writeToParcel; exactly this many key and list pairs follow before
        // the company value, and a count of 0 leaves an empty map.
        int size = in.readInt();
        // A new map is built here instead of reusing the default one, so the loop only ever adds
        // the entries read from the parcel.
        attributes = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // A separate ArrayList for each entry, because readStringList fills the list it is
            // given; sharing one list would make every key point to the same values.
            List<String> values = new ArrayList<>();
            in.readStringList(values);
            attributes.put(key, values);
        }
        company = (String) in.readValue(String.class.getClassLoader());
        emailVerified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        accessLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        // The value was written from the primitive sessionCount, which writeValue boxes to an
        // Integer. The cast restores that Integer, and assigning it to the int field unboxes it.
        sessionCount = (Integer) in.readValue(String.class.getClassLoader());
        visibility = (String) in.readValue(String.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        nickname = (String) in.readValue(String.class.getClassLoader());
        middleName = (String) in.readValue(String.class.getClassLoader());

    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the Parcel constructor reads back:
        // twenty-three values first, then the attributes block, then the remaining nine values.
        dest.writeValue(externalId);
        dest.writeValue(username);
        dest.writeValue(surname);
        dest.writeValue(phone);
        dest.writeValue(city);
        dest.writeValue(birthDate);
        dest.writeValue(country);
        dest.writeValue(height);
        dest.writeValue(gender);
        dest.writeValue(measurementSystem);
        dest.writeValue(physicalProfile);
        dest.writeValue(activityProfile);
        dest.writeValue(language);
        dest.writeValue(newsletterOptIn);
        dest.writeValue(marketingOptIn);
        dest.writeValue(timeZone);
        dest.writeValue(postalCode);
        dest.writeValue(termsAccepted);
        dest.writeValue(privacyAccepted);
        dest.writeValue(stepsGoal);
        dest.writeValue(active);
        dest.writeValue(email);
        dest.writeValue(createdDate);
        // Writes the count before the entries so the reader knows how many pairs to read. For
        // example, a map holding "tags" to ["a", "b"] writes 1, then "tags", then a two-element
        // string list.
        dest.writeInt(attributes.size());
        for (Map.Entry<String, List<String>> entry : attributes.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeStringList(entry.getValue());
        }
        dest.writeValue(company);
        dest.writeValue(emailVerified);
        dest.writeValue(accessLevel);
        // The int field is autoboxed to Integer here, which is the type the reader casts back to.
        dest.writeValue(sessionCount);
        dest.writeValue(visibility);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(nickname);
        dest.writeValue(middleName);

    }

    /**
     * Android rebuilds parcelled objects through this public static field named CREATOR.
     * createFromParcel delegates to the private constructor, and newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<TGUserProfile> CREATOR = new Creator<TGUserProfile>() {
        @Override
        public TGUserProfile createFromParcel(Parcel in) {
            return new TGUserProfile(in);
        }

        @Override
        public TGUserProfile[] newArray(int size) {
            return new TGUserProfile[size];
        }
    };
}
