package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.format.MeasurementSystemResolver;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * Numeric input whose fractional digit count may follow the locale measurement system.
 */
public class NumEditText extends LorlaLiaEditText {

    private int integerDigits;
    private int fractionalDigits;
    private char separator;
    private MeasurementSystemTypes measurementSystem;
    private int useMeasurementSystem = 0;

    public NumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public NumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }


    /**
     * gets the attributes the EdidText uses
     *
     * @param attrs The attribute set of a specific EditText instance
     */
    private void readAttributes(AttributeSet attrs) {
        // Styles are read from the theme with no default style attribute or resource.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.NumEditText, 0, 0);
        try {
            integerDigits = a.getInteger(R.styleable.NumEditText_integerDigits, 10);
            // -1 marks "not set" and later becomes 2.
            fractionalDigits = a.getInteger(R.styleable.NumEditText_fractionalDigits, -1);
            // Only the first character of the separator attribute is used; an empty string would
            // throw.
            separator = (a.getString(R.styleable.NumEditText_separator) != null
                    ? a.getString(R.styleable.NumEditText_separator).charAt(0)
                    : getSeparatorFromLocale()); // if separator attribute is not used, use default separator from locale

            useMeasurementSystem = a.getInteger(R.styleable.NumEditText_measurementSystem, 0);

            // Value 1 overrides any fractionalDigits attribute: 0 digits for UsStandard, otherwise
            // 1.
            if (useMeasurementSystem == 1) {
                String locale = Locale.getDefault().getCountry();
                measurementSystem = MeasurementSystemResolver.getMeasurementSystem(locale);
                if (measurementSystem.equals(MeasurementSystemTypes.UsStandard)) {
                    fractionalDigits = 0;
                } else {
                    fractionalDigits = 1;
                }
                useMeasurementSystem = 1;
            }

            // Any explicit value of 0 or more is kept; only -1 falls back to 2.
            if (fractionalDigits > -1) {
                fractionalDigits = fractionalDigits;
            } else {
                fractionalDigits = 2;
            }


        } finally {
            a.recycle();
        }
    }

    /**
     * reads the attributes, then applies the filter and key listener
     *
     * @param attrs The attribute set of a specific EditText instance
     */
    private void initFromAttributes(AttributeSet attrs) {
        readAttributes(attrs);
        applyFilterAndKeyListener();
    }

    /**
     * set the filter that depends on fractionalDigits and the matching key listener
     */
    private void applyFilterAndKeyListener() {
        // Replaces all filters, so filters set elsewhere are dropped; integerDigits and separator
        // are not part of the filter.
        setFilters(new InputFilter[]{
                new FractionalDigitsFilter(fractionalDigits)
        });
        // Unsigned decimal input; with 0 fractional digits only digits are accepted, so no
        // separator can be typed.
        DigitsKeyListener keyListener = new DigitsKeyListener(false, true);
        if (fractionalDigits == 0) {
            keyListener = DigitsKeyListener.getInstance("1234567890");
        }
        setKeyListener(keyListener);
    }

    /**
     * gets the system default number separator  from the system locale
     *
     * @return the  default number separator  from the users locale
     */
    private char getSeparatorFromLocale() {
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        return symbols.getDecimalSeparator();
    }

    /**
     * Get the number of digits after the separator you can write
     *
     * @return The maximum number of digits after the separator
     */
    public int getNumOfFractionals() {
        return fractionalDigits;
    }

    /**
     * Get the number of digits before the separator you can write
     *
     * @return The maximum number of digits before the separator
     */
    public int getNumOfIntegers() {
        return integerDigits;
    }

    /**
     * Get the number separator you are using
     *
     * @return The separator you used in the current instance
     */
    public char getSeparator() {
        return separator;
    }

    /**
     * Return a String that represents the number you have written in this EditText
     * Replace the separator character with "."
     * @return A String representing the number you have written in this EditText
     */
    public String getTextNum() {
        // Converts the configured separator to '.', e.g. "12,5" with ',' gives "12.5".
        return super.getText().toString().replace(Character.toString(separator), ".");
    }


    public void setMeasurementSystemTypes(MeasurementSystemTypes measurementSystemTypes) {
        // Same rule as the measurementSystem attribute: 0 fractional digits for UsStandard, else
        // 1.
        if (measurementSystemTypes.equals(MeasurementSystemTypes.UsStandard)) {
            setNumOfFractionals(0);
        } else {
            setNumOfFractionals(1);
        }
    }

    /**
     * Set the number of digits after the separator for this EditText instance
     *
     * @param frac The maximum number of digits after the separator you want for this EditText instance
     */
    public void setNumOfFractionals(int frac) {
        fractionalDigits = frac;
        applyFilterAndKeyListener();
    }

    /**
     * Set the number of digits before the separator for this EditText instance
     *
     * @param ints The maximum number of digits before the separator you want for this EditText instance
     */
    public void setNumOfIntegers(int ints) {
        integerDigits = ints;
        applyFilterAndKeyListener();
    }

    /**
     * Set the separator for this EditText instance
     *
     * @param c The separator you want for this EditText instance
     */
    public void setSeparator(char c) {
        separator = c;
        applyFilterAndKeyListener();
    }

    /**
     * Limits digits after the first '.' or ',' in the text, whatever the configured separator.
     */
    public class FractionalDigitsFilter implements InputFilter {
        private final int maxFractionals;

        public FractionalDigitsFilter(int maxFractionals) {
            this.maxFractionals = maxFractionals;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int gindex = -1;
            char dot = '.';
            char comma = ',';

            for (int i = 0, dlen = dest.length(); i < dlen; i++) {
                char c = dest.charAt(i);
                if (c == dot || c == comma) {
                    gindex = i;
                    break;
                }
            }

            if (gindex >= 0) {
                // A second separator is refused, but only when the inserted text is exactly one
                // '.' or ','.
                if (source.equals(".") || source.equals(",")) { // if a dot is entered and the text has already one we will refuse it
                    return ""; // if the separator is alread present
                }
                // Edits ending before the separator touch the integer part and are always
                // accepted.
                if (dend <= gindex) {
                    return null; // If the affected chars in the new string are before the dot -> accept it.
                }
                // E.g. "3.45" with max 2: 4 - 1 = 3 > 2, so a third fractional digit is refused.
                if ((dest.length() - gindex) > maxFractionals) { // If it has already too much fractional digits
                    return ""; // Refuse the change.
                }
            }
            return null;
        }

    }
}
