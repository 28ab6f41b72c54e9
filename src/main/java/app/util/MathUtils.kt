package app.util

import kotlin.math.roundToInt

/**
 * Number rules of the profile forms (feet and inches) and of the health-source imports (steps and
 * walks turned into METs, calories and moves).
 */
object MathUtils {

    /** The whole part, toward zero: 5.8 gives 5.0, -5.8 gives -5.0. */
    @JvmStatic
    fun integerPart(value: Double): Double = if (value < 0) Math.ceil(value) else Math.floor(value)

    @JvmStatic
    fun floor(value: Double): Double = Math.floor(value)

    /** Rounded to two decimals. */
    @JvmStatic
    fun round(value: Double): Double = (value * 100).roundToInt() / 100.0

    /**
     * METs of walking at [speed] metres a second (ACSM walking equation: VO2 = 3.5 + 0.1 x metres a
     * minute, in ml/kg/min; one MET is 3.5). 1.4 m/s gives 3.4.
     */
    @JvmStatic
    fun metsForSpeed(speed: Double): Double = (3.5 + 0.1 * speed * 60) / 3.5

    @JvmStatic
    fun speedToMets(speed: Double): Double = metsForSpeed(speed)

    /** At rest the body spends one MET: lower values are raised to it. */
    @JvmStatic
    fun normalizeMets(mets: Double): Double = mets.coerceAtLeast(1.0)

    /** Kilocalories of [durationSeconds] at [mets] for [weight] kg: METs x kg x hours. */
    @JvmStatic
    fun caloriesFor(mets: Double, durationSeconds: Int, weight: Double): Float =
        (mets * weight * durationSeconds / 3600).toFloat()

    /** Moves: the calories a 70 kg person would spend on the same effort. */
    @JvmStatic
    fun movesFromCalories(calories: Float, weight: Double): Double =
        if (weight > 0) calories * REFERENCE_WEIGHT_KG / weight else calories.toDouble()

    @JvmStatic
    fun caloriesToMoves(calories: Float, weight: Double): Double = movesFromCalories(calories, weight)

    /** Minutes per km at [speed] metres a second: 1000 / speed / 60; 2.5 m/s gives 6.67. */
    @JvmStatic
    fun toPace(speed: Double): Double = 1000 / speed / 60

    private const val REFERENCE_WEIGHT_KG = 70.0
}

object NumberUtils {
    /** [value], or [min] when it is lower. */
    @JvmStatic
    fun atLeast(value: Double, min: Double): Double = if (value < min) min else value
}
