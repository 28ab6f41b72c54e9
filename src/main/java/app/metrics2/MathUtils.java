/*
 * Static conversions for workout figures: METs and durations to calories, VO2 to METs, speed
 * units, pace, cadence to speed, and miles. Most results are rounded half-up with BigDecimal, to 0
 * or 2 decimals.
 */
package app.metrics2;

import java.math.BigDecimal;

public class MathUtils {

    @Deprecated
    public static int caloriesFromSpeed(double metsValues, int duration, double weight){
        // Computes mets × weight × duration / 3600 and rounds it. For example 8 METs, weight 70
        // and 1800 s give 280.
        BigDecimal ans =  new BigDecimal((metsValues*weight*duration/3600)).setScale(0, BigDecimal.ROUND_HALF_UP);
        return ans.intValue();
    }

    public static double toMets(double vo2){
        // For example 35 / 3.5 gives 10.0.
        return new BigDecimal(vo2 / 3.5).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static double paceFromSeconds(int seconds, int laps, double lapsDistance){
            double time = seconds*3600D;
            // Computes seconds × 3600 / (laps × lapsDistance). Zero laps or zero distance makes
            // the quotient infinite or NaN, and new BigDecimal(double) then throws
            // NumberFormatException.
            return new BigDecimal(time/(laps*lapsDistance)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static int caloriesFromDuration(double kcalXDay, int duration){
            kcalXDay = kcalXDay * 100;
            // nFraction is the number of duration-long blocks in a day. For example 1800 s is 30
            // min, so nFraction is 48, and kcalXDay 2000 gives 200000 / 48 × 40, which rounds to
            // 166667.
            double nFraction = 24 * 60 / (duration / 60.0);
            return new BigDecimal((kcalXDay/nFraction)*40).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }


    public static double paceMinutesPerKm(double kmh){
        // Zero returns 0 before the division, since an infinite result would make BigDecimal
        // throw. For example 12 km/h gives 5.0.
        if(kmh == 0) return  0;
        return new BigDecimal(60/kmh).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static double kmhFromMps(double speed){

        BigDecimal ans;
        // A NaN or infinite speed makes BigDecimal throw NumberFormatException, and that case
        // returns 0.0. For example 2.5 m/s gives 9.0.
        try {
            ans = new BigDecimal(speed * 3.6).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        catch (NumberFormatException e){
            ans = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return  ans.doubleValue();
    }


    public static double roundTo(double n, int p){
        if (p < 0){
            throw new IllegalArgumentException();
        }
        // For example n = 3.14159 and p = 2 give f = 100 and round(314.159) = 314, so the result
        // is 3.14.
        long f = (long )Math.pow(10 , p);
        return (double)Math.round(n * f) / f;
    }

    public static double speedFromCadence(double cadence, double strideLength){
            return  cadence / (strideLength * 0.006);
    }


    public static double metersToMiles(double meters){
        return meters * 0.000621371;
    }

    public static long milesToKm(long miles){
        // The cast truncates; for example 10 miles gives 16.09, which becomes 16.
        return  (long)((double)miles/0.621371);
    }

}
