package app.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog that starts on the given day and hands the chosen day, with the time of day of
 * the starting calendar kept, to the activity that shows it (a DatePickerListener).
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface DatePickerListener {
        void onDateSelected(Calendar calendar);
    }

    private static final String ARGS_TIME = "args_time";

    public static DatePickerFragment newInstance(Calendar calendar) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putLong(ARGS_TIME, calendar.getTimeInMillis());
        fragment.setArguments(args);
        return fragment;
    }

    private Calendar startCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (getArguments() != null && getArguments().containsKey(ARGS_TIME)) {
            calendar.setTimeInMillis(getArguments().getLong(ARGS_TIME));
        }
        return calendar;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = startCalendar();
        return new DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar selected = startCalendar();
        selected.set(year, month, dayOfMonth);
        if (getActivity() instanceof DatePickerListener) {
            ((DatePickerListener) getActivity()).onDateSelected(selected);
        }
    }
}
