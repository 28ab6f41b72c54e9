/*
 * Models one calendar event exchanged as JSON through Gson, which binds each field to the key in
 * its @SerializedName annotation; several fields carry names different from their keys, such as
 * id, name and idCr. Every field is a boxed or reference type, so a key missing from the JSON
 * reads back as null rather than zero or false. Getters return the stored values as they are, and
 * each setter assigns its argument and returns this, so a caller can fill an event in one chain of
 * calls.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarEvent2 {

    /**
     * Both waiting-list and participant flags are three-state: true, false, or null when the JSON
     * omits the key. Boolean.TRUE.equals(value) treats null as false without risking an unboxing
     * exception.
     */
    @SerializedName("isParticipant")
    protected Boolean isParticipant;

    @SerializedName("isInWaitingList")
    protected Boolean isInWaitingList;

    @SerializedName("hasDoneItem")
    protected Boolean hasDoneItem;

    /**
     * Converted from JSON text by the Date handling of whichever Gson instance parses it. It is
     * null when the key is absent.
     */
    @SerializedName("checkedInOn")
    protected Date checkedInOn;

    @SerializedName("performedActivityId")
    protected String performedActivityId;

    /**
     * Bound to the JSON key idCr. Gson matches keys case-sensitively, and if the annotation string
     * stops matching, the field is left null without any error.
     */
    @SerializedName("idCr")
    protected Integer crId;

    @SerializedName("position")
    protected Integer position;

    /**
     * This count, maxParticipants and availablePlaces are stored independently. Setting one never
     * updates the others, so keeping them consistent is left to the caller or to the JSON source.
     */
    @SerializedName("actualParticipants")
    protected Integer actualParticipants;

    @SerializedName("isSingleOccurrence")
    protected Boolean isSingleOccurrence;

    /**
     * The booking and cancellation advance values are plain Integers with no range check. Nothing
     * in this class combines them with a date, so any window arithmetic happens in the code that
     * reads them.
     */
    @SerializedName("bookingDaysInAdvance")
    protected Integer bookingDaysInAdvance;

    @SerializedName("bookingMinutesInAdvance")
    protected Integer bookingMinutesInAdvance;

    @SerializedName("cancellationMinutesInAdvance")
    protected Integer cancellationMinutesInAdvance;

    @SerializedName("bookingCloseMinutesInAdvance")
    protected Integer bookingCloseMinutesInAdvance;

    @SerializedName("bookingHasWaitingList")
    protected Boolean bookingHasWaitingList;

    /**
     * Gson builds this list from a JSON array of integers. A missing key leaves null, not an empty
     * list.
     */
    @SerializedName("bookingAvailableForGroups")
    protected List<Integer> bookingAvailableForGroups;

    @SerializedName("classLevel")
    protected ExpertiseLevelTypes classLevel;

    /**
     * A Double, so fractional values from the JSON are kept as sent.
     */
    @SerializedName("mets")
    protected Double mets;

    @SerializedName("hasPenaltiesOn")
    protected Boolean hasPenaltiesOn;

    @SerializedName("estimatedCalories")
    protected Integer estimatedCalories;

    @SerializedName("estimatedMove")
    protected Integer estimatedMove;

    @SerializedName("autoLogin")
    protected Boolean autoLogin;

    /**
     * Held as a Set, so a JSON array that lists the same tag twice yields a single element.
     */
    @SerializedName("tags")
    protected Set<String> tags;

    /**
     * The waiting-list position and counter are two independent Integers, and neither is checked
     * against the other.
     */
    @SerializedName("waitingListPosition")
    protected Integer waitingListPosition;

    @SerializedName("waitingListCounter")
    protected Integer waitingListCounter;

    /**
     * The hour and the minutes are two Integers with no range check, so values such as 24 or 75
     * are stored exactly as given.
     */
    @SerializedName("dayInAdvanceStartHour")
    protected Integer dayInAdvanceStartHour;

    @SerializedName("dayInAdvanceStartMinutes")
    protected Integer dayInAdvanceStartMinutes;

    /**
     * Bound to the JSON key id; getEventId and setEventId read and write the value under that key.
     */
    @SerializedName("id")
    protected String eventId;

    /**
     * A full Date parsed by Gson's Date handling, unlike the Integer startDate and endDate.
     */
    @SerializedName("bookingOpensOn")
    protected Date bookingOpensOn;

    @SerializedName("cannotTrack")
    protected Boolean cannotTrack;

    @SerializedName("liveEvent")
    protected Boolean liveEvent;

    /**
     * Bound to the JSON key name rather than to a key matching the field.
     */
    @SerializedName("name")
    protected String eventName;

    @SerializedName("autoStartEvent")
    protected Boolean autoStartEvent;

    /**
     * room and roomId are separate fields filled from separate keys. Setting one leaves the other
     * unchanged.
     */
    @SerializedName("room")
    protected String room;

    @SerializedName("physicalActivityProfileId")
    protected String physicalActivityProfileId;

    @SerializedName("roomId")
    protected String roomId;

    /**
     * Filled from a JSON object whose values Gson must read as strings. A nested object given as a
     * value makes parsing fail.
     */
    @SerializedName("extData")
    protected Map<String, String> extData;

    /**
     * The times of day are split into hour and minute Integers, apart from the Integer startDate
     * and endDate. No code here joins them into one timestamp or checks their ranges.
     */
    @SerializedName("startHour")
    protected Integer startHour;

    @SerializedName("synchronizationStatus")
    protected SynchronizationStatusTypesResult synchronizationStatus;

    @SerializedName("startMinutes")
    protected Integer startMinutes;

    /**
     * Gson builds Participant objects from the JSON array. The field is null when the key is
     * absent.
     */
    @SerializedName("participants")
    protected List<Participant> participants;

    /**
     * checkInStartsOn and checkInClosesOn are two independent Dates, and nothing here checks that
     * one comes before the other.
     */
    @SerializedName("checkInStartsOn")
    protected Date checkInStartsOn;

    @SerializedName("checkInClosesOn")
    protected Date checkInClosesOn;

    /**
     * An Integer, not a Date, so no date parsing applies and the number is kept exactly as sent.
     */
    @SerializedName("partitionDate")
    protected Integer partitionDate;

    @SerializedName("availablePlaces")
    protected Integer availablePlaces;

    /**
     * An Integer like endDate and partitionDate, so Gson copies the JSON number directly with no
     * date conversion.
     */
    @SerializedName("startDate")
    protected Integer startDate;

    @SerializedName("bookingUserStatus")
    protected BookingUserStatusTypes bookingUserStatus;

    /**
     * A Date, unlike startDate, so it goes through Gson's Date parsing and can be null on its own.
     */
    @SerializedName("actualizedStartDateTime")
    protected Date actualizedStartDateTime;

    /**
     * A list of Sku objects built by Gson from a JSON array, or null if the key is missing.
     */
    @SerializedName("skus")
    protected List<Sku> skus;

    @SerializedName("endDate")
    protected Integer endDate;

    @SerializedName("notes")
    protected String notes;

    /**
     * calendarEventType and eventTypeId are separate fields from separate keys. Changing one
     * through its setter does not touch the other.
     */
    @SerializedName("calendarEventType")
    protected CalendarEventType calendarEventType;

    @SerializedName("eventTypeId")
    protected String eventTypeId;

    @SerializedName("assignedTo")
    protected String assignedTo;

    @SerializedName("assignedToUserId")
    protected String assignedToUserId;

    /**
     * staffId, assignedTo and assignedToUserId are independent strings, and none of them is
     * derived from or checked against another.
     */
    @SerializedName("staffId")
    protected String staffId;

    @SerializedName("facilityName")
    protected String facilityName;

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("chainId")
    protected String chainId;

    /**
     * Kept as a plain string, and no URL validation happens here.
     */
    @SerializedName("pictureUrl")
    protected String pictureUrl;

    /**
     * Three-state like the other Boolean flags: true, false, or null when the JSON omits the key.
     */
    @SerializedName("bookingAvailable")
    protected Boolean bookingAvailable;

    @SerializedName("hasLayout")
    protected Boolean hasLayout;

    /**
     * No check ties this limit to actualParticipants or availablePlaces.
     */
    @SerializedName("maxParticipants")
    protected Integer maxParticipants;

    @SerializedName("instructions")
    protected String instructions;

    @SerializedName("endHour")
    protected Integer endHour;

    @SerializedName("endMinutes")
    protected Integer endMinutes;

    /**
     * Like every getter here, this returns the stored value directly, including null for a key the
     * JSON omitted, so assigning the result to an int throws NullPointerException.
     */
    public Integer getActualParticipants() {
        return actualParticipants;
    }

    public Date getActualizedStartDateTime() {
        return actualizedStartDateTime;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getAssignedToUserId() {
        return assignedToUserId;
    }

    public Boolean getAutoStartEvent() {
        return autoStartEvent;
    }

    public Integer getAvailablePlaces() {
        return availablePlaces;
    }

    public Boolean getBookingAvailable() {
        return bookingAvailable;
    }

    public Integer getBookingCloseMinutesInAdvance() {
        return bookingCloseMinutesInAdvance;
    }

    public Integer getBookingDaysInAdvance() {
        return bookingDaysInAdvance;
    }

    public Boolean getBookingHasWaitingList() {
        return bookingHasWaitingList;
    }

    public Integer getBookingMinutesInAdvance() {
        return bookingMinutesInAdvance;
    }

    public Date getBookingOpensOn() {
        return bookingOpensOn;
    }

    public BookingUserStatusTypes getBookingUserStatus() {
        return bookingUserStatus;
    }

    public CalendarEventType getCalendarEventType() {
        return calendarEventType;
    }

    public Integer getCancellationMinutesInAdvance() {
        return cancellationMinutesInAdvance;
    }

    /**
     * Returns null when the JSON had no cannotTrack key, so an if statement on the result can
     * throw when it unboxes the value.
     */
    public Boolean getCannotTrack() {
        return cannotTrack;
    }

    public String getChainId() {
        return chainId;
    }

    public Date getCheckInClosesOn() {
        return checkInClosesOn;
    }

    public Date getCheckInStartsOn() {
        return checkInStartsOn;
    }

    public Date getCheckedInOn() {
        return checkedInOn;
    }

    public ExpertiseLevelTypes getClassLevel() {
        return classLevel;
    }


    /**
     * Returns the raw Integer from the JSON; the caller must give the number its meaning.
     */
    public Integer getEndDate() {
        return endDate;
    }

    public Integer getEndHour() {
        return endHour;
    }


    public Integer getEndMinutes() {
        return endMinutes;
    }

    public Integer getEstimatedCalories() {
        return estimatedCalories;
    }

    public Integer getEstimatedMove() {
        return estimatedMove;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public Boolean getHasDoneItem() {
        return hasDoneItem;
    }

    public Boolean getHasLayout() {
        return hasLayout;
    }

    public Boolean getHasPenaltiesOn() {
        return hasPenaltiesOn;
    }

    public String getEventId() {
        return eventId;
    }

    public Integer getCrId() {
        return crId;
    }

    public String getInstructions() {
        return instructions;
    }

    public Boolean getIsInWaitingList() {
        return isInWaitingList;
    }

    public Boolean getIsParticipant() {
        return isParticipant;
    }

    public Boolean getLiveEvent() {
        return liveEvent;
    }

    public Integer getMaxParticipants() {
        return maxParticipants;
    }

    public String getEventName() {
        return eventName;
    }

    public Integer getPartitionDate() {
        return partitionDate;
    }

    public String getPerformedActivityId() {
        return performedActivityId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also show in this event.
     */
    public List<Sku> getSkus() {
        return skus;
    }

    public String getStaffId() {
        return staffId;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public Integer getStartHour() {
        return startHour;
    }

    public Integer getStartMinutes() {
        return startMinutes;
    }

    public Integer getWaitingListCounter() {
        return waitingListCounter;
    }

    public Integer getWaitingListPosition() {
        return waitingListPosition;
    }

    /**
     * Each setter stores its argument and returns this. For example, new
     * CalendarEvent2().setActualParticipants(3).setMaxParticipants(10) leaves both fields set on
     * the same object.
     */
    public CalendarEvent2 setActualParticipants(Integer actualParticipants) {
        this.actualParticipants = actualParticipants;
        return this;
    }

    public CalendarEvent2 setActualizedStartDateTime(Date actualizedStartDateTime) {
        this.actualizedStartDateTime = actualizedStartDateTime;
        return this;
    }

    /**
     * Passing null clears the field. Under Gson's default settings, a null field is then left out
     * when the object is serialized.
     */
    public CalendarEvent2 setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
        return this;
    }

    public CalendarEvent2 setAssignedToUserId(String assignedToUserId) {
        this.assignedToUserId = assignedToUserId;
        return this;
    }

    public CalendarEvent2 setAutoLogin(Boolean autoLogin) {
        this.autoLogin = autoLogin;
        return this;
    }

    public CalendarEvent2 setAutoStartEvent(Boolean autoStartEvent) {
        this.autoStartEvent = autoStartEvent;
        return this;
    }

    public CalendarEvent2 setAvailablePlaces(Integer availablePlaces) {
        this.availablePlaces = availablePlaces;
        return this;
    }

    public CalendarEvent2 setBookingAvailable(Boolean bookingAvailable) {
        this.bookingAvailable = bookingAvailable;
        return this;
    }

    public CalendarEvent2 setBookingCloseMinutesInAdvance(Integer bookingCloseMinutesInAdvance) {
        this.bookingCloseMinutesInAdvance = bookingCloseMinutesInAdvance;
        return this;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list also
     * change this event.
     */
    public CalendarEvent2 setBookingAvailableForGroups(List<Integer> bookingAvailableForGroups) {
        this.bookingAvailableForGroups = bookingAvailableForGroups;
        return this;
    }

    public CalendarEvent2 setBookingDaysInAdvance(Integer bookingDaysInAdvance) {
        this.bookingDaysInAdvance = bookingDaysInAdvance;
        return this;
    }

    public CalendarEvent2 setBookingMinutesInAdvance(Integer bookingMinutesInAdvance) {
        this.bookingMinutesInAdvance = bookingMinutesInAdvance;
        return this;
    }

    public CalendarEvent2 setBookingHasWaitingList(Boolean bookingHasWaitingList) {
        this.bookingHasWaitingList = bookingHasWaitingList;
        return this;
    }

    /**
     * Stores the given Date object itself. Because Date is mutable, later changes to it by the
     * caller show up here.
     */
    public CalendarEvent2 setBookingOpensOn(Date bookingOpensOn) {
        this.bookingOpensOn = bookingOpensOn;
        return this;
    }

    public CalendarEvent2 setBookingUserStatus(BookingUserStatusTypes bookingUserStatus) {
        this.bookingUserStatus = bookingUserStatus;
        return this;
    }

    public CalendarEvent2 setCalendarEventType(CalendarEventType calendarEventType) {
        this.calendarEventType = calendarEventType;
        return this;
    }

    public CalendarEvent2 setCancellationMinutesInAdvance(Integer cancellationMinutesInAdvance) {
        this.cancellationMinutesInAdvance = cancellationMinutesInAdvance;
        return this;
    }

    public CalendarEvent2 setCannotTrack(Boolean cannotTrack) {
        this.cannotTrack = cannotTrack;
        return this;
    }

    public CalendarEvent2 setChainId(String chainId) {
        this.chainId = chainId;
        return this;
    }

    public CalendarEvent2 setCheckInClosesOn(Date checkInClosesOn) {
        this.checkInClosesOn = checkInClosesOn;
        return this;
    }

    public CalendarEvent2 setCheckInStartsOn(Date checkInStartsOn) {
        this.checkInStartsOn = checkInStartsOn;
        return this;
    }

    public CalendarEvent2 setCheckedInOn(Date checkedInOn) {
        this.checkedInOn = checkedInOn;
        return this;
    }

    public CalendarEvent2 setClassLevel(ExpertiseLevelTypes classLevel) {
        this.classLevel = classLevel;
        return this;
    }

    public CalendarEvent2 setDayInAdvanceStartHour(Integer dayInAdvanceStartHour) {
        this.dayInAdvanceStartHour = dayInAdvanceStartHour;
        return this;
    }

    public CalendarEvent2 setDayInAdvanceStartMinutes(Integer dayInAdvanceStartMinutes) {
        this.dayInAdvanceStartMinutes = dayInAdvanceStartMinutes;
        return this;
    }

    /**
     * Accepts any Integer or null, with no comparison against startDate.
     */
    public CalendarEvent2 setEndDate(Integer endDate) {
        this.endDate = endDate;
        return this;
    }

    /**
     * No range check, so setEndHour(30) stores 30.
     */
    public CalendarEvent2 setEndHour(Integer endHour) {
        this.endHour = endHour;
        return this;
    }

    public CalendarEvent2 setEndMinutes(Integer endMinutes) {
        this.endMinutes = endMinutes;
        return this;
    }

    public CalendarEvent2 setEstimatedCalories(Integer estimatedCalories) {
        this.estimatedCalories = estimatedCalories;
        return this;
    }

    public CalendarEvent2 setEstimatedMove(Integer estimatedMove) {
        this.estimatedMove = estimatedMove;
        return this;
    }

    public CalendarEvent2 setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
        return this;
    }

    /**
     * Keeps the caller's map itself, so entries added to it afterwards belong to this event as
     * well.
     */
    public CalendarEvent2 setExtData(Map<String, String> extData) {
        this.extData = extData;
        return this;
    }

    public CalendarEvent2 setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    public CalendarEvent2 setFacilityName(String facilityName) {
        this.facilityName = facilityName;
        return this;
    }

    public CalendarEvent2 setHasDoneItem(Boolean hasDoneItem) {
        this.hasDoneItem = hasDoneItem;
        return this;
    }

    public CalendarEvent2 setHasLayout(Boolean hasLayout) {
        this.hasLayout = hasLayout;
        return this;
    }

    public CalendarEvent2 setHasPenaltiesOn(Boolean hasPenaltiesOn) {
        this.hasPenaltiesOn = hasPenaltiesOn;
        return this;
    }

    /**
     * Sets the value that Gson writes under the JSON key id.
     */
    public CalendarEvent2 setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    /**
     * Sets the value that Gson writes under the JSON key idCr.
     */
    public CalendarEvent2 setCrId(Integer crId) {
        this.crId = crId;
        return this;
    }

    public CalendarEvent2 setInstructions(String instructions) {
        this.instructions = instructions;
        return this;
    }

    public CalendarEvent2 setIsInWaitingList(Boolean isInWaitingList) {
        this.isInWaitingList = isInWaitingList;
        return this;
    }

    public CalendarEvent2 setIsParticipant(Boolean isParticipant) {
        this.isParticipant = isParticipant;
        return this;
    }

    public CalendarEvent2 setLiveEvent(Boolean liveEvent) {
        this.liveEvent = liveEvent;
        return this;
    }

    public CalendarEvent2 setMaxParticipants(Integer maxParticipants) {
        this.maxParticipants = maxParticipants;
        return this;
    }

    public CalendarEvent2 setMets(Double mets) {
        this.mets = mets;
        return this;
    }

    /**
     * Sets the value that Gson writes under the JSON key name.
     */
    public CalendarEvent2 setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public CalendarEvent2 setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public CalendarEvent2 setPerformedActivityId(String performedActivityId) {
        this.performedActivityId = performedActivityId;
        return this;
    }

    public CalendarEvent2 setIsSingleOccurrence(Boolean isSingleOccurrence) {
        this.isSingleOccurrence = isSingleOccurrence;
        return this;
    }

    public CalendarEvent2 setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    /**
     * Keeps the caller's list reference, which getSkus then hands back unchanged.
     */
    public CalendarEvent2 setSkus(List<Sku> skus) {
        this.skus = skus;
        return this;
    }

    public CalendarEvent2 setStaffId(String staffId) {
        this.staffId = staffId;
        return this;
    }

    public CalendarEvent2 setStartDate(Integer startDate) {
        this.startDate = startDate;
        return this;
    }

    /**
     * Stores the hour as given; setStartHour(25) is accepted without complaint.
     */
    public CalendarEvent2 setStartHour(Integer startHour) {
        this.startHour = startHour;
        return this;
    }

    public CalendarEvent2 setStartMinutes(Integer startMinutes) {
        this.startMinutes = startMinutes;
        return this;
    }

    public CalendarEvent2 setPosition(Integer position) {
        this.position = position;
        return this;
    }

    /**
     * Keeps the given list reference, so later edits to that list also change this event.
     */
    public CalendarEvent2 setParticipants(List<Participant> participants) {
        this.participants = participants;
        return this;
    }

    /**
     * Returns only the room field, which is independent of roomId.
     */
    public String getRoom() {
        return room;
    }

    public CalendarEvent2 setRoom(String room) {
        this.room = room;
        return this;
    }
    /**
     * Updates roomId alone; the room field keeps its previous value.
     */
    public CalendarEvent2 setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public CalendarEvent2 setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    /**
     * Stores the status object as given, with no change to any other field.
     */
    public CalendarEvent2 setSynchronizationStatus(SynchronizationStatusTypesResult synchronizationStatus) {
        this.synchronizationStatus = synchronizationStatus;
        return this;
    }

    public CalendarEvent2 setWaitingListCounter(Integer waitingListCounter) {
        this.waitingListCounter = waitingListCounter;
        return this;
    }

    public CalendarEvent2 setWaitingListPosition(Integer waitingListPosition) {
        this.waitingListPosition = waitingListPosition;
        return this;
    }

    /**
     * Reads only the eventTypeId string, which is independent of getCalendarEventType.
     */
    public String getEventTypeId() {
        return eventTypeId;
    }

    public CalendarEvent2 setPhysicalActivityProfileId(String physicalActivityProfileId) {
        this.physicalActivityProfileId = physicalActivityProfileId;
        return this;
    }

    /**
     * Stores the given set as it is; duplicate removal comes from the Set type itself.
     */
    public CalendarEvent2 setTags(Set<String> tags) {
        this.tags = tags;
        return this;
    }
}
