/*
 * Two inlined int resource ids; changing either needs recompiling every class that uses it.
 */
package app.theme.view;

/**
 * Resource id constants.
 */
public final class ButtonTextStyleIds {

    public static final int buttonTextStyle = 2131952102;
    public static final int buttonTextSmallStyle = 2131952103;
    
}
