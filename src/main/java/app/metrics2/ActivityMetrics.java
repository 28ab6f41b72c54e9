/*
 * Works out a METs value from speed and slope and rounds it half-up to two decimals. Speeds up to
 * 5 use one linear formula and speeds from 7 use another. Speeds in between take a straight line
 * through the values at 5 and 7, so the curve has no jumps.
 */
package app.metrics2;

import java.math.BigDecimal;

public class ActivityMetrics extends MathUtils {
    public static double caloriesForWorkout(double speed, double slope){

        /* calculating mets at speeds 5 and 7 */

        double mFive = 5*5/3.0 + (5*slope*0.3) + 3.5;
        double mSeven = 7*10/3.0 + (7*slope*0.15) + 3.5;

        // m and q are the slope and intercept of the line through (5, mFive) and (7, mSeven). At
        // slope 0, mFive is 11.833 and mSeven is 26.833, so m is 7.5, q is -25.667, and speed 6
        // gives 19.333.
        double m = (mSeven - mFive)/2;
        double q = mFive - m*5;

        double mets;

        if(speed <= 5){
            mets = 1.666666666 * speed + (speed*slope*0.3);
            mets += 3.5;
        }
        else if(speed >= 7){
            mets = 3.333333333 * speed + (speed*slope*0.15);
            mets += 3.5;
        }
        else {
            mets = speed * m + q;
        }

        BigDecimal decimal = new BigDecimal(mets).setScale(2, BigDecimal.ROUND_HALF_UP);
        return decimal.doubleValue();
    }

}
