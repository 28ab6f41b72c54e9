/*
 * Gson maps a full challenge JSON object onto these fields by their @SerializedName keys, leaving
 * a field null when its key is absent. Getters expose part of the fields; the rest, such as
 * targetType, statusType and the permission flags, can be read only from subclasses or this
 * package. Every numeric and flag field is boxed, so each getter can return null and callers must
 * check before unboxing.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class Challenge {

    @SerializedName("id")
    protected String id;

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("name")
    protected String name;

    /**
     * startDate and endDate are parsed by Gson's default Date handling; an unreadable date string
     * fails the parse of the whole object.
     */
    @SerializedName("startDate")
    protected Date startDate;

    @SerializedName("endDate")
    protected Date endDate;

    @SerializedName("subscriptionStartDate")
    protected Date subscriptionStartDate;

    /**
     * durationInDays, days, hours and minutes are separate keys; nothing in this class derives one
     * from another or checks that they agree.
     */
    @SerializedName("durationInDays")
    protected Integer durationInDays;

    @SerializedName("targetValue")
    protected Double targetValue;

    @SerializedName("targetType")
    protected ChallengeTargetTypes targetType;

    @SerializedName("targetDescription")
    protected String targetDescription;

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("thumbPictureUrl")
    protected String thumbPictureUrl;

    @SerializedName("winnerType")
    protected ChallengeWinnerTypes winnerType;

    @SerializedName("winnerDescription")
    protected String winnerDescription;

    @SerializedName("participants")
    protected Integer participants;

    @SerializedName("participantsType")
    protected ChallengeParticipantsTypes participantsType;

    @SerializedName("subscriptionType")
    protected ChallengeSubscriptionTypes subscriptionType;

    @SerializedName("statusDescription")
    protected String statusDescription;

    /**
     * Read through getIsOnGoing, which returns the Boolean as is; a missing key yields null, and
     * using it directly in an if would throw NullPointerException on unboxing.
     */
    @SerializedName("isOnGoing")
    protected Boolean isOnGoing;

    @SerializedName("hasPrizes")
    protected Boolean hasPrizes;

    @SerializedName("lastUpdateDate")
    protected Date lastUpdateDate;

    @SerializedName("statusType")
    protected ChallengeStatusTypes statusType;

    @SerializedName("classSelectionMode")
    protected ClassesDoneSelectionTypes classSelectionMode;

    /**
     * As Sets, selectedClasses and availableInFacilities collapse duplicate values from the JSON
     * arrays into one entry each.
     */
    @SerializedName("selectedClasses")
    protected Set<String> selectedClasses;

    @SerializedName("availableInFacilities")
    protected Set<String> availableInFacilities;

    @SerializedName("days")
    protected Integer days;

    @SerializedName("hours")
    protected Integer hours;

    @SerializedName("minutes")
    protected Integer minutes;

    @SerializedName("isReadOnly")
    protected Boolean isReadOnly;

    @SerializedName("campaignId")
    protected Integer campaignId;

    @SerializedName("isChainChallenge")
    protected Boolean isChainChallenge;

    @SerializedName("owner")
    protected String owner;

    @SerializedName("joinMessage")
    protected String joinMessage;

    @SerializedName("facilityCount")
    protected Integer facilityCount;

    @SerializedName("availableInFacilityCount")
    protected Integer availableInFacilityCount;

    @SerializedName("completedMessage")
    protected String completedMessage;

    @SerializedName("description")
    protected String description;

    /**
     * facilityNow is a Date read from the JSON like the others and has no getter here.
     */
    @SerializedName("facilityNow")
    protected Date facilityNow;

    @SerializedName("facilityLogoUrl")
    protected String facilityLogoUrl;

    @SerializedName("canJoin")
    protected Boolean canJoin;

    /**
     * getPrizes returns this list itself, or null when the key is absent, so callers should
     * iterate only after a null check.
     */
    @SerializedName("prizes")
    protected List<ChallengePrize> prizes;

    @SerializedName("groupIds")
    protected Set<Integer> groupIds;

    /**
     * Typed as Object, so Gson fills it with generic values: JSON objects become maps, arrays
     * become lists, numbers become Double, and callers must cast.
     */
    @SerializedName("teams")
    protected List<Object> teams;

    @SerializedName("parentChallengeId")
    protected String parentChallengeId;

    @SerializedName("pictureContent")
    protected String pictureContent;

    @SerializedName("lastBulkInviteAllUsersOn")
    protected Date lastBulkInviteAllUsersOn;

    @SerializedName("targetTypeName")
    protected String targetTypeName;

    /**
     * The six flags from manualClubData to includeHRTraining each have a getter returning the raw
     * Boolean, so null, true and false are three cases to handle.
     */
    @SerializedName("manualClubData")
    protected Boolean manualClubData;

    @SerializedName("automaticOutdoorActivities")
    protected Boolean automaticOutdoorActivities;

    @SerializedName("includeCaloriesTracker")
    protected Boolean includeCaloriesTracker;

    @SerializedName("automaticInOtherClubs")
    protected Boolean automaticInOtherClubs;

    @SerializedName("manualDataEverywhere")
    protected Boolean manualDataEverywhere;

    @SerializedName("includeHRTraining")
    protected Boolean includeHRTraining;

    @SerializedName("maxTeamParticipants")
    protected Integer maxTeamParticipants;

    @SerializedName("resultsOptionsRequired")
    protected Boolean resultsOptionsRequired;

    /**
     * canEdit, canDelete and canInvite have no getters here, so code outside subclasses and this
     * package cannot read them.
     */
    @SerializedName("canEdit")
    protected Boolean canEdit;

    @SerializedName("canDelete")
    protected Boolean canDelete;

    @SerializedName("canInvite")
    protected Boolean canInvite;

    public Boolean getAutomaticInOtherClubs() {
        return automaticInOtherClubs;
    }

    public Boolean getAutomaticOutdoorActivities() {
        return automaticOutdoorActivities;
    }

    /**
     * Returns the days value as sent, or null; it is not computed from startDate and endDate.
     */
    public Integer getDays() {
        return days;
    }

    public String getDescription() {
        return description;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Boolean getHasPrizes() {
        return hasPrizes;
    }

    public String getId() {
        return id;
    }

    public Boolean getIncludeCaloriesTracker() {
        return includeCaloriesTracker;
    }

    public Boolean getIncludeHRTraining() {
        return includeHRTraining;
    }

    public Boolean getIsOnGoing() {
        return isOnGoing;
    }

    public Boolean getManualClubData() {
        return manualClubData;
    }

    public Boolean getManualDataEverywhere() {
        return manualDataEverywhere;
    }

    public String getName() {
        return name;
    }

    /**
     * participants is a count taken from the JSON; it is not derived from teams or any list here.
     */
    public Integer getParticipants() {
        return participants;
    }

    public ChallengeParticipantsTypes getParticipantsType() {
        return participantsType;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public List<ChallengePrize> getPrizes() {
        return prizes;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getWinnerDescription() {
        return winnerDescription;
    }
}
