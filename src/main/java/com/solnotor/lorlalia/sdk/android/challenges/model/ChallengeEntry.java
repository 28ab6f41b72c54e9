/*
 * Holds one challenge as Gson reads it from JSON, each protected field filled by reflection from
 * the key named in its SerializedName annotation and handed back unchanged by the getters. There
 * are no setters, so apart from Gson the fields can be written only by subclasses or classes in
 * this package. Every field is a reference type, so a key absent from the JSON leaves its field
 * null, and callers must check before unboxing an Integer, Double or Boolean.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.core.model.FacilityData;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public class ChallengeEntry {

    @SerializedName("id")
    protected String id;

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("name")
    protected String name;

    /**
     * Gson parses Date fields with the Date adapter of the Gson instance doing the reading, so
     * which text formats are accepted depends on how that instance is configured, not on this
     * class.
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
     * Enum fields match a JSON string against constant names or a constant's own SerializedName; a
     * string that matches no constant leaves the field null rather than failing the parse.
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
     * As a Set, this keeps a repeated JSON value only once: the array ["a","a","b"] yields two
     * elements.
     */
    @SerializedName("selectedClasses")
    protected Set<String> selectedClasses;

    @SerializedName("availableInFacilities")
    protected Set<String> availableInFacilities;

    /**
     * days, hours and minutes are three independent integers; nothing here normalises them, so a
     * minutes value of 90 stays 90 rather than becoming one hour and 30 minutes.
     */
    @SerializedName("days")
    protected Integer days;

    @SerializedName("hours")
    protected Integer hours;

    @SerializedName("minutes")
    protected Integer minutes;

    /**
     * This plain position and the nested myPosition object come from different keys, and nothing
     * in this class keeps position equal to myPosition.getPosition().
     */
    @SerializedName("position")
    protected Integer position;

    @SerializedName("isReadOnly")
    protected Boolean isReadOnly;

    @SerializedName("myPosition")
    protected RankPosition myPosition;

    @SerializedName("campaignId")
    protected Integer campaignId;

    @SerializedName("individualIsWinner")
    protected Boolean individualIsWinner;

    @SerializedName("isChainChallenge")
    protected Boolean isChainChallenge;

    @SerializedName("teamIsWinner")
    protected Boolean teamIsWinner;

    @SerializedName("owner")
    protected String owner;

    @SerializedName("individualAssignedPrize")
    protected ChallengeWinner individualAssignedPrize;

    @SerializedName("facilityCount")
    protected Integer facilityCount;

    @SerializedName("teamAssignedPrize")
    protected ChallengeWinner teamAssignedPrize;

    @SerializedName("availableInFacilityCount")
    protected Integer availableInFacilityCount;

    @SerializedName("facilityData")
    protected FacilityData facilityData;

    @SerializedName("facilityNow")
    protected Date facilityNow;

    @SerializedName("individualCounter")
    protected Double individualCounter;

    @SerializedName("canJoin")
    protected Boolean canJoin;

    @SerializedName("teamCounter")
    protected Double teamCounter;

    @SerializedName("groupIds")
    protected Set<Integer> groupIds;

    @SerializedName("userId")
    protected String userId;

    @SerializedName("parentChallengeId")
    protected String parentChallengeId;

    @SerializedName("teamId")
    protected String teamId;

    @SerializedName("dailyTarget")
    protected Integer dailyTarget;

    /**
     * The display strings arrive under their own keys and are not formatted from individualCounter
     * or teamCounter here, so the text and the number can disagree.
     */
    @SerializedName("individualCounterDisplayValue")
    protected String individualCounterDisplayValue;

    @SerializedName("teamCounterDisplayValue")
    protected String teamCounterDisplayValue;

    @SerializedName("manualClubData")
    protected Boolean manualClubData;

    @SerializedName("manualOutdoorData")
    protected Boolean manualOutdoorData;

    @SerializedName("automaticOutdoorData")
    protected Boolean automaticOutdoorData;

    /**
     * Gson matches this field through the annotation string, not the field name: the field may be
     * renamed freely, but the string must stay exactly as the key appears in the JSON.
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
     * Each map value is read as a String; if the JSON object repeats a key, Gson rejects the whole
     * payload with a JsonSyntaxException.
     */
    @SerializedName("extData")
    protected Map<String, String> extData;

    @SerializedName("lastUpdateCounterDate")
    protected Date lastUpdateCounterDate;

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
     * entry as well.
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Null when hasPrizes is absent from the JSON; testing the result directly in an if statement
     * then throws NullPointerException on unboxing.
     */
    public Boolean getHasPrizes() {
        return hasPrizes;
    }

    public String getId() {
        return id;
    }

    public ChallengeWinner getIndividualAssignedPrize() {
        return individualAssignedPrize;
    }

    public String getIndividualCounterDisplayValue() {
        return individualCounterDisplayValue;
    }

    public Boolean getIndividualIsWinner() {
        return individualIsWinner;
    }

    /**
     * Null when the JSON has no myPosition object; otherwise the RankPosition Gson built from that
     * nested object.
     */
    public RankPosition getMyPosition() {
        return myPosition;
    }

    public String getName() {
        return name;
    }

    public Integer getParticipants() {
        return participants;
    }

    public ChallengeParticipantsTypes getParticipantsType() {
        return participantsType;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Integer getPosition() {
        return position;
    }

    public ChallengeWinner getTeamAssignedPrize() {
        return teamAssignedPrize;
    }

    public String getTeamId() {
        return teamId;
    }

    public Boolean getTeamIsWinner() {
        return teamIsWinner;
    }

    public String getUserId() {
        return userId;
    }
}
