/*
 * Holds a public array of integer codes with a single entry.
 */
package app.results;

public final class CodeConstants {
    public static final int[] codes = new int[]{

            2080440328,
    };

}
