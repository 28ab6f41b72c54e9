package com.solnotor.lorlalia.v2.data.user.local.model;

import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;

import java.util.Date;

/**
 * The signed-in user's profile as kept in the UserProfile table (one row). Boolean settings read
 * through getIsX(); the profile counts as stale one day after lastUpdate.
 */
public class UserProfile {

    /** Visibility of the user to other members; value is what the server stores. */
    public enum Privacy {
        PUBLIC("Public"), PRIVATE("Private");

        private final String value;

        Privacy(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String id = "";
    private String firstName = "";
    private String lastName = "";
    private String nickName = "";
    private String email = "";
    private Date birthDate;
    private String country = "";
    private Integer timeZoneId;
    private GenderTypes gender = GenderTypes._Undefined;
    private MeasurementSystemTypes measurementSystem = MeasurementSystemTypes._Undefined;
    private MeasurementValue weight;
    private MeasurementValue height;
    private String pictureUrl = "";
    private boolean mwcJoinExpoChallenge;
    private boolean marketingActivities;
    private String btleAdvertiseId = "";
    private String nfcAdvertiseId = "";
    private boolean sHealth;
    private boolean googleFit;
    private int age;
    private String color = "";
    private Date createdOn;
    private String phoneNumber = "";
    private boolean pushNotificationCoaches;
    private Boolean zwfConnected;
    private int languageId;
    private String hrLastConnectedMAC = "";
    private String hrLastConnectedName = "";
    private String headphonesLastConnectedMAC = "";
    private String headphonesLastConnectedName = "";
    private Privacy privacy = Privacy.PRIVATE;
    private Date lastUpdate;
    private String city = "";
    private String address = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(Integer timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public GenderTypes getGender() {
        return gender;
    }

    public void setGender(GenderTypes gender) {
        this.gender = gender;
    }

    public MeasurementSystemTypes getMeasurementSystem() {
        return measurementSystem;
    }

    public void setMeasurementSystem(MeasurementSystemTypes measurementSystem) {
        this.measurementSystem = measurementSystem;
    }

    public MeasurementValue getWeight() {
        return weight;
    }

    public void setWeight(MeasurementValue weight) {
        this.weight = weight;
    }

    public MeasurementValue getHeight() {
        return height;
    }

    public void setHeight(MeasurementValue height) {
        this.height = height;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public boolean getIsMwcJoinExpoChallenge() {
        return mwcJoinExpoChallenge;
    }

    public void setMwcJoinExpoChallenge(boolean mwcJoinExpoChallenge) {
        this.mwcJoinExpoChallenge = mwcJoinExpoChallenge;
    }

    public boolean getIsMarketingActivities() {
        return marketingActivities;
    }

    public void setMarketingActivities(boolean marketingActivities) {
        this.marketingActivities = marketingActivities;
    }

    public String getBtleAdvertiseId() {
        return btleAdvertiseId;
    }

    public void setBtleAdvertiseId(String btleAdvertiseId) {
        this.btleAdvertiseId = btleAdvertiseId;
    }

    public String getNfcAdvertiseId() {
        return nfcAdvertiseId;
    }

    public void setNfcAdvertiseId(String nfcAdvertiseId) {
        this.nfcAdvertiseId = nfcAdvertiseId;
    }

    public boolean getIsSHealth() {
        return sHealth;
    }

    public void setSHealth(boolean sHealth) {
        this.sHealth = sHealth;
    }

    public boolean getIsGoogleFit() {
        return googleFit;
    }

    public void setGoogleFit(boolean googleFit) {
        this.googleFit = googleFit;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean getIsPushNotificationCoaches() {
        return pushNotificationCoaches;
    }

    public void setPushNotificationCoaches(boolean pushNotificationCoaches) {
        this.pushNotificationCoaches = pushNotificationCoaches;
    }

    public Boolean getZwfConnected() {
        return zwfConnected;
    }

    public void setZwfConnected(Boolean zwfConnected) {
        this.zwfConnected = zwfConnected;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getHrLastConnectedMAC() {
        return hrLastConnectedMAC;
    }

    public void setHrLastConnectedMAC(String hrLastConnectedMAC) {
        this.hrLastConnectedMAC = hrLastConnectedMAC;
    }

    public String getHrLastConnectedName() {
        return hrLastConnectedName;
    }

    public void setHrLastConnectedName(String hrLastConnectedName) {
        this.hrLastConnectedName = hrLastConnectedName;
    }

    public String getHeadphonesLastConnectedMAC() {
        return headphonesLastConnectedMAC;
    }

    public void setHeadphonesLastConnectedMAC(String headphonesLastConnectedMAC) {
        this.headphonesLastConnectedMAC = headphonesLastConnectedMAC;
    }

    public String getHeadphonesLastConnectedName() {
        return headphonesLastConnectedName;
    }

    public void setHeadphonesLastConnectedName(String headphonesLastConnectedName) {
        this.headphonesLastConnectedName = headphonesLastConnectedName;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isLastUpdateExpired() {
        return lastUpdate == null || lastUpdate.getTime() + 24L * 60 * 60 * 1000 < System.currentTimeMillis();
    }
}
