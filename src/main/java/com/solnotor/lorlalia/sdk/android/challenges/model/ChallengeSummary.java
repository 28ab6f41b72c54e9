/*
 * Gson maps a shorter challenge JSON object onto this class, using a subset of Challenge's
 * @SerializedName keys and leaving out detail such as description, prizes, teams, messages and the
 * permission flags. Keys missing from the JSON leave their fields null. Getters cover id, name,
 * the three dates, participants and the picture URL; the rest can be read only from subclasses or
 * this package.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Set;

public class ChallengeSummary {

    @SerializedName("id")
    protected String id;

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("name")
    protected String name;

    @SerializedName("startDate")
    protected Date startDate;

    @SerializedName("endDate")
    protected Date endDate;

    /**
     * subscriptionStartDate is one of three Date fields with getters; like the others it is parsed
     * by Gson's default Date handling and is null when absent.
     */
    @SerializedName("subscriptionStartDate")
    protected Date subscriptionStartDate;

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

    @SerializedName("isOnGoing")
    protected Boolean isOnGoing;

    @SerializedName("hasPrizes")
    protected Boolean hasPrizes;

    @SerializedName("lastUpdateDate")
    protected Date lastUpdateDate;

    /**
     * statusType and statusDescription are separate keys, and neither has a getter here.
     */
    @SerializedName("statusType")
    protected ChallengeStatusTypes statusType;

    @SerializedName("classSelectionMode")
    protected ClassesDoneSelectionTypes classSelectionMode;

    /**
     * selectedClasses and availableInFacilities are Sets, so duplicate values in the JSON arrays
     * collapse to one entry.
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

    @SerializedName("facilityCount")
    protected Integer facilityCount;

    @SerializedName("availableInFacilityCount")
    protected Integer availableInFacilityCount;

    @SerializedName("facilityNow")
    protected Date facilityNow;

    @SerializedName("groupIds")
    protected Set<Integer> groupIds;

    @SerializedName("parentChallengeId")
    protected String parentChallengeId;

    @SerializedName("canJoin")
    protected Boolean canJoin;

    /**
     * Returns the stored Date reference rather than a copy, so a caller who mutates it alters this
     * object.
     */
    public Date getSubscriptionStartDate() { return subscriptionStartDate; }

    public Date getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the participants count as sent, or null when absent; unboxing it directly into an
     * int would throw NullPointerException.
     */
    public Integer getParticipants() {
        return participants;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Date getStartDate() {
        return startDate;
    }
}
