/*
 * Estimates two values. estimateCalories scales speed times weight by a random factor, so repeated
 * calls can differ. estimatePower adds 13 to the weight, sums the gravity, rolling-resistance and
 * air-drag terms, multiplies them by speed and divides by the 0.97 efficiency. The power result is
 * clamped to 0..1600.
 */
package app.metrics2;

import java.math.BigDecimal;

public class CardioMetrics extends MathUtils {

    public static int estimateCalories(double speed, int weight) {
        // randomBetween(0.04, 0.0) falls in [0, 0.04), so the multiplier falls in [0.78, 0.82).
        double ans = speed*weight/1_000D/1.11631*(RandomUtil.randomBetween(0.04, 0.0) + 0.78);

        return new BigDecimal(ans).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }


    /**
     * @return values in range (0 - 1600)
     */

    public static double estimatePower(double weight, double gradePercentage, double speed) {
        // The extra 13 goes into both the gravity term and the rolling term.
        weight += 13;
        double fRoll = .005;
        double eMechanical = .97;
        double g = 9.8067;
        double total =
                ((g * Math.sin(Math.atan(gradePercentage / 100)) * weight)
                        +
                        (g * Math.cos(Math.atan(gradePercentage / 100)) * weight * fRoll)
                        +
                        (0.196773 * speed * speed)) * // air drag term
                        speed;

        // pow(0.97, -1) is 1/0.97, so this divides the total by the efficiency.
        total = Math.pow(eMechanical, -1) * total;
        // Values above 1600 or below 0, such as a steep downhill, are clamped to the bounds.
        if(total > 1600) return 1600;
        if(total < 0) return 0;
        return total;
    }

}
