/*
 * Holds four integer resource ids as compile-time constants, which the compiler inlines into
 * callers.
 */
package app.storage.config;

public final class TextRes {
    public static final int firstId = 2131887780;
    public static final int secondId = 2131888411;
    public static final int thirdId = 2131888412;
    public static final int fourthId = 2131888420;
}
