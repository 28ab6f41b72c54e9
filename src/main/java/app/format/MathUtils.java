package app.format;

public class MathUtils {
    /**
     * Utility function that rounds a double to a number of (decimals) decimals.
     *
     * @param value      Value to be rounded.
     * @param placeValue Number of decimals.
     * @return Rounded value.
     */
    @Deprecated
    public static double roundToDecimals(double value, int placeValue) {
        if (placeValue < 0) {
            throw new IllegalArgumentException();
        }

        // Factor grows as 10^places, e.g. 2 gives 100, so 3.14159 becomes round(314.159)/100 =
        // 3.14; large places overflow the product.
        long factor = (long) Math.pow(10, placeValue);
        return (double) Math.round(value * (double) factor) / (double) factor;
    }
}
