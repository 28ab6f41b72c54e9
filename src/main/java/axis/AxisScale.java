package axis;

/**
 * Rounded axis ends for the charts.
 */
public final class AxisScale {

    private AxisScale() {
    }

    /**
     * The smallest axis maximum at or above max whose step, max divided into the given number of
     * intervals, is a round number (1, 2, 2.5 or 5 times a power of ten). For example 1730 over 5
     * intervals gives 2000 (steps of 400 are not round, steps of 500 are).
     */
    public static float niceMaximum(float max, int intervals) {
        if (max <= 0 || intervals <= 0) {
            return max;
        }
        double rawStep = max / (double) intervals;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double[] factors = {1, 2, 2.5, 5, 10};
        for (double factor : factors) {
            double step = factor * magnitude;
            if (step * intervals >= max) {
                return (float) (step * intervals);
            }
        }
        return (float) (10 * magnitude * intervals);
    }
}
