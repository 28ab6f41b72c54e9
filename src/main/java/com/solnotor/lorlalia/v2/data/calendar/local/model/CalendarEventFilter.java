package com.solnotor.lorlalia.v2.data.calendar.local.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

/**
 * A saved timetable filter (CalendarEventFilter table): the facilities, classes, trainers, rooms
 * and start-time slots an event must match, and whether virtual or live events are shown. An
 * empty list lets every event through for that criterion.
 */
public class CalendarEventFilter {

    public enum VirtualType { All, Virtual, NotVirtual, Live }

    /** Start-time slots of the day, as minutes since midnight, both ends included. */
    public enum Time {
        Morning(0, 719), Afternoon(720, 1079), Evening(1080, 1439);

        private final int start;
        private final int end;

        Time(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public Pair<Integer, Integer> getMinutes() {
            return new Pair<>(start, end);
        }
    }

    private String id = "";
    private String name = "";
    private boolean editable = true;
    private Date lastAppliedDate = new Date(0);
    private List<String> facilitiesId = new ArrayList<>();
    private List<String> classes = new ArrayList<>();
    private List<String> trainers = new ArrayList<>();
    private List<String> rooms = new ArrayList<>();
    private List<Time> times = new ArrayList<>();
    private VirtualType virtualType = VirtualType.All;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public Date getLastAppliedDate() { return lastAppliedDate; }
    public void setLastAppliedDate(Date lastAppliedDate) { this.lastAppliedDate = lastAppliedDate; }
    public List<String> getFacilitiesId() { return facilitiesId; }
    public void setFacilitiesId(List<String> facilitiesId) { this.facilitiesId = facilitiesId; }
    public List<String> getClasses() { return classes; }
    public void setClasses(List<String> classes) { this.classes = classes; }
    public List<String> getTrainers() { return trainers; }
    public void setTrainers(List<String> trainers) { this.trainers = trainers; }
    public List<String> getRooms() { return rooms; }
    public void setRooms(List<String> rooms) { this.rooms = rooms; }
    public List<Time> getTimes() { return times; }
    public void setTimes(List<Time> times) { this.times = times; }
    public VirtualType getVirtualType() { return virtualType; }
    public void setVirtualType(VirtualType virtualType) { this.virtualType = virtualType; }
}
