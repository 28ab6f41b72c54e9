package app.metrics2;

import java.util.Random;

/**
 * Helper class for generation of random numbers
 */

public class RandomUtil {


    /**
     * generates a random number between min and max
     */

    public static double randomBetween(double max, double min){
        // Note the argument order, max before min. The result lies in [min, max) and a fresh
        // Random is made per call.
        return min + (max - min) * new Random().nextDouble();
    }

}
