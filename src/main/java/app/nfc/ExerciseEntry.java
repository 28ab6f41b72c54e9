package app.nfc;

/**
 * Read-only entry. Its fields are filled from outside, with no setters here.
 */
public class ExerciseEntry {
    private String name;
    private boolean active;
    private int count;
    private int duration;
    private int sets;
    private String note;
    private String[] items;
    private String description;

    public String getName() {
        return name;
    }

    public String[] getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public int getDuration() {
        return duration;
    }

    public int getSets() {
        return sets;
    }

    public String getNote() {
        return note;
    }

    public String getDescription() {
        return description;
    }

    public boolean isActive() {
        return active;
    }
}
