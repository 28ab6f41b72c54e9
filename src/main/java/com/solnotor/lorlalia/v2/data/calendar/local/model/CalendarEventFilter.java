package com.solnotor.lorlalia.v2.data.calendar.local.model;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;

/**
 * A saved selection of the class timetable: which clubs, classes, trainers, rooms and times of day
 * to show, and whether virtual or live classes only. Stored by FiltersDatabase; the filter applied
 * last has the newest lastAppliedDate. A club's own filter (not editable) holds just that club.
 */
public class CalendarEventFilter {

    /** Part of the day a class starts in, as minutes from midnight (both ends included). */
    public enum Time {
        Morning(R.string.class_filter_time_morning, 0, 12 * 60 - 1),
        Afternoon(R.string.class_filter_time_afternoon, 12 * 60, 18 * 60 - 1),
        Evening(R.string.class_filter_time_evening, 18 * 60, 24 * 60 - 1);

        @StringRes
        private final int stringRes;
        private final int start;
        private final int end;

        Time(@StringRes int stringRes, int start, int end) {
            this.stringRes = stringRes;
            this.start = start;
            this.end = end;
        }

        @StringRes
        public int getStringRes() {
            return stringRes;
        }

        public Pair<Integer, Integer> getMinutes() {
            return new Pair<>(start, end);
        }
    }

    /** Which classes by their form: every class, virtual ones, in-club ones or live ones. */
    public enum VirtualType {
        All, Virtual, NotVirtual, Live
    }

    @NonNull
    private String id = UUID.randomUUID().toString();
    @NonNull
    private String name = "";
    private boolean editable = true;
    private Date lastAppliedDate = new Date(0);
    @NonNull
    private List<String> facilitiesId = new ArrayList<>();
    @NonNull
    private List<String> classes = new ArrayList<>();
    @NonNull
    private List<String> trainers = new ArrayList<>();
    @NonNull
    private List<String> rooms = new ArrayList<>();
    @NonNull
    private List<Time> times = new ArrayList<>();
    @NonNull
    private VirtualType virtualType = VirtualType.All;
    private boolean isDefault = false;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public Date getLastAppliedDate() {
        return lastAppliedDate;
    }

    public void setLastAppliedDate(Date lastAppliedDate) {
        this.lastAppliedDate = lastAppliedDate;
    }

    /** A filter counts as applied once it has been used on the timetable. */
    public boolean isApplied() {
        return lastAppliedDate != null && lastAppliedDate.getTime() > 0;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @NonNull
    public List<String> getFacilitiesId() {
        return facilitiesId;
    }

    public void setFacilitiesId(@NonNull List<String> facilitiesId) {
        this.facilitiesId = facilitiesId;
    }

    @NonNull
    public List<String> getFacilityIds() {
        return facilitiesId;
    }

    public void setFacilityIds(@NonNull List<String> facilityIds) {
        this.facilitiesId = facilityIds;
    }

    /** The club a club's own filter belongs to: the first of its clubs. */
    @NonNull
    public String getFacilityId() {
        return facilitiesId.isEmpty() ? "" : facilitiesId.get(0);
    }

    public void setFacilityId(@NonNull String facilityId) {
        List<String> ids = new ArrayList<>(facilitiesId);
        ids.remove(facilityId);
        ids.add(0, facilityId);
        this.facilitiesId = ids;
    }

    @NonNull
    public List<String> getClasses() {
        return classes;
    }

    public void setClasses(@NonNull List<String> classes) {
        this.classes = classes;
    }

    @NonNull
    public List<String> getClassIds() {
        return classes;
    }

    @NonNull
    public List<String> getTrainers() {
        return trainers;
    }

    public void setTrainers(@NonNull List<String> trainers) {
        this.trainers = trainers;
    }

    @NonNull
    public List<String> getTrainerIds() {
        return trainers;
    }

    @NonNull
    public List<String> getRooms() {
        return rooms;
    }

    public void setRooms(@NonNull List<String> rooms) {
        this.rooms = rooms;
    }

    @NonNull
    public List<String> getRoomIds() {
        return rooms;
    }

    @NonNull
    public List<Time> getTimes() {
        return times;
    }

    public void setTimes(@NonNull List<Time> times) {
        this.times = times;
    }

    @NonNull
    public VirtualType getVirtualType() {
        return virtualType;
    }

    public void setVirtualType(@NonNull VirtualType virtualType) {
        this.virtualType = virtualType;
    }
}
