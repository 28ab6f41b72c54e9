/*
 * Holds fixed int constants for dimensions such as margins and card sizes.
 */
package app.resources;

public final class DimenRes {

    public static final int marginSmall = 2131165562;
    public static final int marginLarge = 2131165563;
    public static final int cardHeight = 2131165624;
    public static final int cardWidth = 2131165626;
}
