/*
 * A mutable holder for one logbook entry: nine protected fields, each read by a plain getter and
 * written by a setter that returns the same instance, so an entry can be built in one chained
 * expression. Every field starts null and nothing here checks or fills it in, so readers must
 * allow for missing values.
 */
package logbook;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.training.model.LogbookItemType;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class LogbookEntry {

    protected String name;

    protected Map<String, String> attributes;

    protected String id;

    /**
     * Boxed Integer, so an unset count reads as null rather than 0, and unboxing it without a
     * check throws a NullPointerException.
     */
    protected Integer count;

    protected String note;

    protected List<MeasurementValue> items;

    protected String description;

    protected Date date;

    protected LogbookItemType type;

    public LogbookEntry() {
        super();
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getId() {
        return id;
    }

    public Integer getCount() {
        return count;
    }

    public String getNote() {
        return note;
    }

    public List<MeasurementValue> getItems() {
        return items;
    }

    public String getDescription() {
        return description;
    }

    public Date getDate() {
        return date;
    }

    public LogbookItemType getType() {
        return type;
    }

    /**
     * Returning this lets calls chain, for example new
     * LogbookEntry().setId(id).setName(name).setDate(date) yields one fully set entry.
     */
    public LogbookEntry setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Keeps the caller's map reference as given, so later edits to that map show through
     * getAttributes.
     */
    public LogbookEntry setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }

    public LogbookEntry setId(String id) {
        this.id = id;
        return this;
    }

    public LogbookEntry setCount(Integer count) {
        this.count = count;
        return this;
    }

    public LogbookEntry setNote(String note) {
        this.note = note;
        return this;
    }

    /**
     * Stores the list reference itself, as setAttributes does, so the caller and this entry share
     * one list.
     */
    public LogbookEntry setItems(List<MeasurementValue> items) {
        this.items = items;
        return this;
    }

    public LogbookEntry setDescription(String description) {
        this.description = description;
        return this;
    }

    public LogbookEntry setDate(Date date) {
        this.date = date;
        return this;
    }

    public LogbookEntry setType(LogbookItemType type) {
        this.type = type;
        return this;
    }

    public LogbookEntry acceptTitle(String sampleSessionManager1) {
        return this;
    }

    public LogbookEntry acceptSubtitle(String sampleSessionManager2) {
        return this;
    }

    public LogbookEntry acceptLabel(String sampleSessionManager3) {
        return this;
    }

}
