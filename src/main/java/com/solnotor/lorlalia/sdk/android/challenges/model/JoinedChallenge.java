/*
 * Holds one challenge record filled by Gson from JSON through the SerializedName keys and read
 * back through plain getters. It carries the same JSON keys as ChallengeEntry except position,
 * individualIsWinner, teamIsWinner and the two assigned-prize objects, yet the two classes share
 * no supertype, so code handling both must read each one separately. All fields are reference
 * types left null when their key is absent, and the getters return the stored references without
 * copying.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.core.model.FacilityData;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public class JoinedChallenge {

    @SerializedName("id")
    protected String id;

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("name")
    protected String name;

    /**
     * All Date values go through the reading Gson instance's Date adapter, so the accepted text
     * format is set by how that instance was built.
     */
    @SerializedName("startDate")
    protected Date startDate;

    @SerializedName("endDate")
    protected Date endDate;

    @SerializedName("subscriptionStartDate")
    protected Date subscriptionStartDate;

    @SerializedName("durationInDays")
    protected Integer durationInDays;

    @SerializedName("targetValue")
    protected Double targetValue;

    /**
     * An enum string that matches no constant reads as null here rather than raising a parse
     * error.
     */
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

    @SerializedName("statusType")
    protected ChallengeStatusTypes statusType;

    @SerializedName("classSelectionMode")
    protected ClassesDoneSelectionTypes classSelectionMode;

    /**
     * Duplicate strings in the JSON array collapse into one element because the field is a Set.
     */
    @SerializedName("selectedClasses")
    protected Set<String> selectedClasses;

    @SerializedName("availableInFacilities")
    protected Set<String> availableInFacilities;

    /**
     * Stored as three separate integers with no combined value; taken as one span, 1 day, 2 hours
     * and 30 minutes is 1440 + 120 + 30 = 1590 minutes.
     */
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

    @SerializedName("facilityData")
    protected FacilityData facilityData;

    @SerializedName("availableInFacilityCount")
    protected Integer availableInFacilityCount;

    /**
     * The Double counters and the display strings further down are separate keys; the strings are
     * not derived from these numbers in this class.
     */
    @SerializedName("individualCounter")
    protected Double individualCounter;

    @SerializedName("facilityNow")
    protected Date facilityNow;

    @SerializedName("teamCounter")
    protected Double teamCounter;

    @SerializedName("canJoin")
    protected Boolean canJoin;

    @SerializedName("userId")
    protected String userId;

    @SerializedName("groupIds")
    protected Set<Integer> groupIds;

    @SerializedName("teamId")
    protected String teamId;

    @SerializedName("parentChallengeId")
    protected String parentChallengeId;

    @SerializedName("dailyTarget")
    protected Integer dailyTarget;

    @SerializedName("individualCounterDisplayValue")
    protected String individualCounterDisplayValue;

    @SerializedName("teamCounterDisplayValue")
    protected String teamCounterDisplayValue;

    /**
     * Nested object parsed into RankPosition, or null when the myPosition key is missing.
     */
    @SerializedName("myPosition")
    protected RankPosition myPosition;

    @SerializedName("manualClubData")
    protected Boolean manualClubData;

    @SerializedName("manualOutdoorData")
    protected Boolean manualOutdoorData;

    @SerializedName("automaticOutdoorData")
    protected Boolean automaticOutdoorData;

    /**
     * The JSON key is spelled "includeMywellenssKeyData" while the field is
     * includeLorlaliaKeyData; changing the annotation string breaks the mapping.
     */
    @SerializedName("includeMywellenssKeyData")
    protected Boolean includeLorlaliaKeyData;

    @SerializedName("automaticInOtherClubs")
    protected Boolean automaticInOtherClubs;

    @SerializedName("manualDataEverywhere")
    protected Boolean manualDataEverywhere;

    @SerializedName("includeHRTraining")
    protected Boolean includeHRTraining;

    @SerializedName("joinOn")
    protected Date joinOn;

    /**
     * Gson reads each value as a String and fails the whole parse with JsonSyntaxException when
     * the JSON object repeats a key.
     */
    @SerializedName("extData")
    protected Map<String, String> extData;

    @SerializedName("lastUpdateCounterDate")
    protected Date lastUpdateCounterDate;

    /**
     * Getters return fields as stored, with no defaults; getId is null if the id key was absent.
     */
    public String getId() {
        return id;
    }

    public String getIndividualCounterDisplayValue() {
        return individualCounterDisplayValue;
    }

    public RankPosition getMyPosition() {
        return myPosition;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxed Integer: auto-unboxing a null participants count throws NullPointerException.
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

    public String getTeamId() {
        return teamId;
    }

    public String getUserId() {
        return userId;
    }
}
