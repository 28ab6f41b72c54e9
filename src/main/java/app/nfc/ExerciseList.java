package app.nfc;

import java.util.ArrayList;

/**
 * Read-only list of entries plus a completion flag. getEntries is null until the field is filled.
 */
public class ExerciseList {
    private ArrayList<ExerciseEntry> entries;
    private boolean complete;

    public ArrayList<ExerciseEntry> getEntries() {
        return entries;
    }

    public boolean isComplete() {
        return complete;
    }
}
