/*
 * Lets the user pick minutes (0 to 500) and seconds (0 to 59) on two NumberPickers shown as
 * two-digit numbers, mirroring the choice in the minute and second fields. A user scroll updates
 * the field and notifies the listener; the public setters write the field, push it into its picker
 * and notify as well. The view starts at the current clock minute and second, and SavedState
 * carries both values across instance-state saving and restoring.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class TimePicker extends FrameLayout {
    private OnTimeChangedListener listener;
    private int minute = 0;
    private int second = 0;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;

    /**
     * Default target for the notify calls, which never check for null; the constructor installs it
     * before the first setter runs.
     */
    private static final OnTimeChangedListener NO_OP_LISTENER = new OnTimeChangedListener() {
        public void onTimeChanged(TimePicker view, int minute, int seconds) {
        }
    };

    /**
     * Pads to at least two digits: 5 shows as 05, while 120 keeps all three.
     */
    public static final NumberPicker.Formatter TWO_DIGIT_FORMATTER = new NumberPicker.Formatter() {
        public String format(int value) {
            return String.format("%02d", value);
        }
    };

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.time_picker, this, true);

        minutePicker = (NumberPicker) findViewById(R.id.minute_picker);
        minutePicker.setMinValue(0);
        // Minutes are not capped at 59, so durations up to 500 minutes can be picked; without
        // wrapping, scrolling stops at 0 and 500.
        minutePicker.setMaxValue(500);
        minutePicker.setWrapSelectorWheel(false);
        NumberPicker.Formatter formatter = TWO_DIGIT_FORMATTER;
        minutePicker.setFormatter(formatter);
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker spinner, int oldVal, int newVal) {
                minute = newVal;
                notifyTimeChanged();
            }
        });

        secondPicker = (NumberPicker) findViewById(R.id.second_picker);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setFormatter(formatter);
        secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                second = i2;
                notifyTimeChanged();
            }
        });

        Calendar dateTime = Calendar.getInstance();
        // Must precede the two setters below, since they call the listener unconditionally and a
        // null listener would throw.
        setOnTimeChangedListener(NO_OP_LISTENER);
        setCurrentMinute(dateTime.get(Calendar.MINUTE));
        setCurrentSecond(dateTime.get(Calendar.SECOND));

        new DateFormatSymbols().getAmPmStrings();

        // Pushes a disabled state already on this view down to both pickers through the override
        // below.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    private void notifyTimeChanged() {
        listener.onTimeChanged(this, getCurrentMinute(), getCurrentSeconds());
    }

    /**
     * Moves the picker to the stored minute and reports it, so programmatic changes reach the
     * listener just as scrolling does.
     */
    private void updateMinutePicker() {
        minutePicker.setValue(minute);
        listener.onTimeChanged(this, getCurrentMinute(), getCurrentSeconds());
    }

    private void updateSecondPicker() {
        secondPicker.setValue(second);
        listener.onTimeChanged(this, getCurrentMinute(), getCurrentSeconds());
    }

    /**
     * Sets the minute then the second, so the listener fires twice, the first call still carrying
     * the old second.
     */
    public void setTime(Integer minute, Integer second) {
        setCurrentMinute(minute);
        setCurrentSecond(second);
    }

    public Integer getCurrentMinute() {
        return minute;
    }

    public Integer getCurrentSeconds() {
        return second;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state was produced by onSaveInstanceState below.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Both the minute and the second are restored from the saved state.
        setCurrentMinute(ss.getMinute());
        setCurrentSecond(ss.getSecond());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // The minute is passed to the constructor and the second assigned afterwards;
        // writeToParcel writes both.
        SavedState ss = new SavedState(superState, minute);
        ss.second = second;
        return ss;
    }

    /**
     * A null argument fails on unboxing into the int field.
     */
    public void setCurrentMinute(Integer currentMinute) {
        minute = currentMinute;
        updateMinutePicker();
    }

    public void setCurrentSecond(Integer seconds) {
        second = seconds;
        updateSecondPicker();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Both pickers follow the enabled flag.
        minutePicker.setEnabled(enabled);
        secondPicker.setEnabled(enabled);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        listener = onTimeChangedListener;
    }


    public static interface OnTimeChangedListener {
        /**
         * @param view   The view associated with this listener.
         * @param minute The current minute.
         * @param second The current second.
         */
        void onTimeChanged(TimePicker view, int minute, int second);
    }

    /**
     * Parcels the minute and the second. Writing and reading must keep the same field order.
     */
    private static class SavedState extends BaseSavedState {
        /**
         * Android rebuilds the state from a parcel through this creator and the Parcel
         * constructor.
         */
        public static final SavedState.Creator<SavedState> CREATOR = new SavedState.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public int getMinute() {
            return minute;
        }

        private final int minute;

        /**
         * Not final because onSaveInstanceState assigns it after construction.
         */
        private int second;

        public int getSecond() {
            return second;
        }

        private SavedState(Parcelable superState, int minute) {
            super(superState);
            this.minute = minute;
        }

        private SavedState(Parcel in) {
            super(in);
            minute = in.readInt();
            second = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(minute);
            dest.writeInt(second);
        }
    }
}
