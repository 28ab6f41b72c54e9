package app.workout4;

import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import java.util.ArrayList;

public class WorkoutUtils {

    /**
     * Done, DoneAsModified and Added all count as completed. A null activity does not.
     */
    public static boolean isCompleted(WorkoutPhysicalActivity wpa) {
        return wpa != null && (PhysicalActivityStatusTypes.Done.equals(wpa.getExecutionStatus()) ||
                PhysicalActivityStatusTypes.DoneAsModified.equals(wpa.getExecutionStatus()) ||
                PhysicalActivityStatusTypes.Added.equals(wpa.getExecutionStatus()));
    }

    /**
     * Keeps empty pieces between separators, but String.split drops trailing empty pieces. For
     * example, "a;;b;" gives [a, "", b]. A null input throws.
     */
    public static ArrayList<String> splitList(String string) {
        String [] strings = string.split(";");
        ArrayList<String> list = new ArrayList<>();
        for(String s : strings) {
            list.add(s);
        }
        return list;
    }
}
