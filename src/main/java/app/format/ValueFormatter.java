/*
 * Turns dates, durations, plain numbers and typed physical measurements into display strings and
 * unit labels, with words taken from Android string resources through the supplied Context. Every
 * method is static and the class has no fields, so output depends only on the arguments, the
 * Context's resources and the default locale. Measured values take one path: getValueText and
 * formatValue unpack a MeasurementValue, formatQuantity adds a null digit count, and all three end
 * in formatQuantityWithDigits. That method picks a branch by property type, converts the value
 * into the display unit chosen by the measurement system, and hands it to formatFixed or
 * formatDuration. getValueLabel supplies the matching unit label, and getPropertyName supplies the
 * property's display name.
 */
package app.format;

import android.content.Context;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.core.utils.UnitConverter;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Utility holder only; since there is no state, callers need no setup and no particular call
 * order.
 */
public class ValueFormatter
{

    /**
     * Uses the device's short date style from the Context rather than a fixed pattern, so the same
     * Date can read differently on devices with other locale or date settings.
     */
    public static String formatDate(Context context, Date date) {
        // A missing date gives an empty string, so callers can show it directly without their own
        // null check.
        if (date == null)
        {
            return "";
        }

        // The platform helper builds a java.text.DateFormat that fits the Context's locale and
        // user settings; it is fetched on each call and never cached here.
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);

        return dateFormat.format(date);
    }

    /**
     * A unit of Plates replaces the property name with the PLATES resource string; any other unit,
     * or none, uses getPropertyName. preFix, whatever its name, is appended after the text, and
     * null appends nothing.
     */
    public static String formatWithUnit(Context ctx,
                                        PhysicalPropertyBuilder measurement,
                                        String preFix) {


        // The null check comes first because equals is called on the unit itself, so a measurement
        // without a unit falls to the property-name branch.
        if (measurement.getUnitOfMeasure() != null &&
                measurement.getUnitOfMeasure().equals(MeasurementUnitTypes.Plates)) {
            return ctx.getString(R.string.PLATES) + (preFix == null ? "" : preFix);
        } else {
            // ctx is passed through, so a null ctx here gives the raw enum name from
            // getPropertyName.
            return getPropertyName(ctx, measurement.getPhysicalProperty()) + (preFix == null ? "" : preFix);
        }
    }

    /**
     * Whole numbers use zero decimals and all other values use two, so 3.0 and 3.14159 go through
     * different roundToDecimals calls. value is unboxed by the % operator, so it must not be null.
     */
    public static String formatTrimmed(Double value)
    {
        // x % 1 is the fractional part of a double; it is zero only for integral values, for
        // example 7.0 % 1 == 0 but 7.25 % 1 == 0.25.
        if (value % 1 == 0) {
            return String.valueOf(RoundingUtils.roundToDecimals(value, 0));
        }

        return String.valueOf(RoundingUtils.roundToDecimals(value, 2));
    }

    /**
     * Rounds with roundTo and prints the Double with String.valueOf, so the result uses Java's
     * Double text rather than the locale: roundTo(3.14159, 2) prints "3.14", and roundTo(2.0, 2)
     * prints "2.0", not "2.00".
     */
    public static String formatRounded(Double value, int decimals)
    {
        return String.valueOf(roundTo(value, decimals));
    }

    /**
     * Maps the two known systems to localized names; any other value, null included, gives an
     * empty string.
     */
    public static String getSystemName(Context ctx, MeasurementSystemTypes system)
    {
        if (MeasurementSystemTypes.Metric.equals(system))
        {
            return ctx.getString(R.string.METRIC);
        }
        else if (MeasurementSystemTypes.UsStandard.equals(system))
        {
            return ctx.getString(R.string.US_STANDARD);
        }

        // Also reached for null, because the constant is the receiver of each equals call and
        // equals(null) is false.
        return "";
    }

    /**
     * Prints exactly decimals fraction digits, rounding half up and using the default locale's
     * separators and grouping. For example 1234.5 with 0 decimals gives "1,235" in an English
     * locale and "1.235" in a German one. A null number gives an empty string rather than the
     * NO_VALUE text, which the callers supply themselves.
     */
    public static String formatFixed(Number number, int decimals)
    {
        if (number == null)
        {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        // Grouping is on by default for a number instance, so large values get thousands
        // separators.
        NumberFormat formatter = NumberFormat.getNumberInstance(java.util.Locale.getDefault());
        // Setting the minimum and the maximum to the same count pads with zeros as well as
        // truncating: 2.5 with 2 decimals prints "2.50".
        formatter.setMinimumFractionDigits(decimals);
        formatter.setMaximumFractionDigits(decimals);
        // HALF_UP applies to the exact binary value of a double, so a decimal that is stored
        // slightly below a .5 boundary rounds down.
        formatter.setRoundingMode(RoundingMode.HALF_UP);

        String output = formatter.format(number);
        sb.append(output);

        return sb.toString();
    }

    /**
     * format picks the layout: 3 gives HH:MM:SS, 2 gives MM:SS, and any other value prints total
     * seconds. The leading field in each layout is not capped, so it absorbs the overflow.
     * TimeUnit conversions truncate, so partial seconds are dropped: 1999 ms counts as 1 second.
     */
    public static String formatDuration(long millis, int format)
    {
        String output;

        // Worked example for 3,725,000 ms: hours 1, total minutes 62, total seconds 3725, giving
        // 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, so "01:02:05".
        if (format == 3)
        {
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

            // Each lower field is the running total minus what the next larger unit already
            // covers, so minutes and seconds stay within 0 to 59 while hours can go past 99, which
            // %02d then prints with more digits.
            output = String.format("%02d:%02d:%02d", hours, minutes - TimeUnit.HOURS.toMinutes(hours), seconds - TimeUnit.MINUTES.toSeconds(minutes));
        }
        else if (format == 2)
        {
            // With no hours field the minutes are not wrapped: 3,725,000 ms gives "62:05".
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            output = String.format("%02d:%02d", minutes, seconds - TimeUnit.MINUTES.toSeconds(minutes));
        }
        else
        {
            // Shows the whole duration as seconds, padded to two digits: 5000 ms gives "05" and
            // 3,725,000 ms gives "3725".
            output = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millis));
        }
        return output;
    }

    /**
     * Like formatDuration except that format 3 drops seconds and prints HH:MM; formats 2 and other
     * values give the same strings as formatDuration.
     */
    public static String formatClock(long millis, int format)
    {
        String output;
        if (format == 3)
        {
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            // Seconds are truncated, not rounded: 3,725,000 ms (1 h 2 min 5 s) gives "01:02", and
            // so does 3,779,999 ms.
            output = String.format("%02d:%02d", hours, minutes - TimeUnit.HOURS.toMinutes(hours));
        }
        else if (format == 2)
        {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            output = String.format("%02d:%02d", minutes, seconds - TimeUnit.MINUTES.toSeconds(minutes));
        }
        else
        {
            output = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millis));
        }

        return output;
    }

    /**
     * Returns a localized display name for a property type, checked constant by constant; the
     * first match wins. A type with no branch, or any type when ctx is null, falls back to the
     * enum's toString. Callers need a non-null type, since the fallback calls toString on it.
     */
    public static String getPropertyName(Context ctx, PhysicalPropertyTypes type)
    {
        // Without a Context no resource can be read, so the raw enum name is the only text
        // available.
        if (ctx == null)
        {
            return type.toString();
        }
        else if (PhysicalPropertyTypes.Duration.equals(type))
        {
            return ctx.getString(R.string.DURATION);
        }
        else if (PhysicalPropertyTypes.EccentricOverloadPerc.equals(type))
        {
            return ctx.getString(R.string.ECCENTRIC_OVERLOAD_PERC_NAME);
        }
        else if (PhysicalPropertyTypes.SkillmillResistanceLevel.equals(type))
        {
            return ctx.getString(R.string.SKILLMILL_RESISTANCE_LEVEL);
        }
        else if (PhysicalPropertyTypes.RunType.equals(type))
        {
            return ctx.getString(R.string.RUN_TYPE);
        }
        else if (PhysicalPropertyTypes.Power.equals(type) || PhysicalPropertyTypes.WattPerc.equals(type))
        {
            // Power and WattPerc share one name, so both are shown as power even though their
            // values may be on different scales.
            return ctx.getString(R.string.POWER);
        }
        else if (PhysicalPropertyTypes.Rpm.equals(type) || PhysicalPropertyTypes.RpmPerc.equals(type))
        {
            // Rpm and RpmPerc share the RPM_PROPERTY_UNIT string as their display name.
            return ctx.getString(R.string.RPM_PROPERTY_UNIT);
        }

        else if (PhysicalPropertyTypes.AvgPower.equals(type)) {
            return ctx.getString(R.string.AVG_POWER);
        } else if (PhysicalPropertyTypes.AvgSpeed.equals(type)) {
            return ctx.getString(R.string.AVG_SPEED);
        }else if (PhysicalPropertyTypes.IsoReps.equals(type)) {
            return ctx.getString(R.string.ISO_REPS);
        }else if (PhysicalPropertyTypes.IsoWeight.equals(type)) {
            return ctx.getString(R.string.ISO_WEIGHT);
        }else if (PhysicalPropertyTypes.RestTime.equals(type)) {
            return ctx.getString(R.string.REST_TIME);
        }else if (PhysicalPropertyTypes.StretchingSet.equals(type)) {
            return ctx.getString(R.string.STRETCHING_SET);
        }else if (PhysicalPropertyTypes.PositionTime.equals(type)) {
            return ctx.getString(R.string.POSITION_TIME);
        }
        else if (PhysicalPropertyTypes.HDistance.equals(type)) {
            return ctx.getString(R.string.HDISTANCE);
        }else if (PhysicalPropertyTypes.Move.equals(type)) {
            return ctx.getString(R.string.MOVE);
        }
        else if (PhysicalPropertyTypes.Calories.equals(type)) {
            return ctx.getString(R.string.CALORIES);
        }
        else if (PhysicalPropertyTypes.MetsMin.equals(type)) {
            return ctx.getString(R.string.METS_MIN);
        }else if (PhysicalPropertyTypes.MetsHour.equals(type)) {
            return ctx.getString(R.string.METS_HOUR);
        }else if (PhysicalPropertyTypes.Mets.equals(type)) {
            return ctx.getString(R.string.METS);
        }
        else if (PhysicalPropertyTypes.Pace.equals(type)) {
            return ctx.getString(R.string.PACE);
        }
        else if (PhysicalPropertyTypes.Exercises.equals(type)) {
            return ctx.getString(R.string.EXERCISES);
        }else if (PhysicalPropertyTypes.Hr.equals(type)) {
            return ctx.getString(R.string.HR);
        }

        else if (PhysicalPropertyTypes.AvgSpm.equals(type)) {
            return ctx.getString(R.string.AVG_SPM);
        }else if (PhysicalPropertyTypes.MaxSpm.equals(type)) {
            return ctx.getString(R.string.MAX_SPM);
        }else if (PhysicalPropertyTypes.PowerThreshold.equals(type)) {
            return ctx.getString(R.string.POWER_THRESHOLD);
        }else if (PhysicalPropertyTypes.RpmThreshold.equals(type)) {
            return ctx.getString(R.string.RPM_THRESHOLD);
        }else if (PhysicalPropertyTypes.HrThreshold.equals(type)) {
            return ctx.getString(R.string.HR_THRESHOLD);
        }else if (PhysicalPropertyTypes.MaxPower.equals(type)) {
            return ctx.getString(R.string.MAX_POWER);
        }else if (PhysicalPropertyTypes.AvgRpm.equals(type)) {
            return ctx.getString(R.string.AVG_RPM);
        }else if (PhysicalPropertyTypes.MaxRpm.equals(type)) {
            return ctx.getString(R.string.MAX_RPM);
        }else if (PhysicalPropertyTypes.AvgHr.equals(type)) {
            return ctx.getString(R.string.AVG_HR);
        }else if (PhysicalPropertyTypes.MaxHr.equals(type)) {
            return ctx.getString(R.string.MAX_HR);
        }else if (PhysicalPropertyTypes.Altitude.equals(type)) {
            return ctx.getString(R.string.ALTITUDE);
        }else if (PhysicalPropertyTypes.Elevation.equals(type)) {
            return ctx.getString(R.string.ELEVATION);
        }else if (PhysicalPropertyTypes.ExerciseCompliance.equals(type)) {
            return ctx.getString(R.string.EXERCISE_COMPLIANCE);
        }else if (PhysicalPropertyTypes.PerformanceIndex.equals(type)) {
            return ctx.getString(R.string.PERFORMANCE_INDEX);
        }
        else if (PhysicalPropertyTypes.Grade.equals(type)) {
            return ctx.getString(R.string.GRADE);
        }
        else if (PhysicalPropertyTypes.RowingDistance.equals(type)) {
            return ctx.getString(R.string.ROWING_DISTANCE);
        }
        else if (PhysicalPropertyTypes.RowingSplit.equals(type)) {
            return ctx.getString(R.string.ROWING_SPLIT);
        } else if (PhysicalPropertyTypes.StepKind.equals(type)) {
                return ctx.getString(R.string.STEP_KIND);
        } else if (PhysicalPropertyTypes.Speed.equals(type)) {
                return ctx.getString(R.string.SPEED);
        } else if (PhysicalPropertyTypes.CaloriesConsumption.equals(type)) {
            return ctx.getString(R.string.CALORIES_CONSUMPTION);
        } else if (PhysicalPropertyTypes.DragFactor.equals(type)) {
            return ctx.getString(R.string.DRAG_FACTOR);
        } else if (PhysicalPropertyTypes.VAM.equals(type)) {
            return ctx.getString(R.string.VAM);
        } else if (PhysicalPropertyTypes.VO2Max.equals(type)) {
            return ctx.getString(R.string.VO2_MAX);
        } else if (PhysicalPropertyTypes.AvgGrade.equals(type)) {
            return ctx.getString(R.string.AVG_GRADE);
        } else if (PhysicalPropertyTypes.UserWeight.equals(type)) {
            return ctx.getString(R.string.USER_WEIGHT);
        } else if (PhysicalPropertyTypes.UserHeight.equals(type)) {
            return ctx.getString(R.string.USER_HEIGHT);
        }
        else {
            // Every type without a branch here, such as Spm or FinalSpeed, is shown by its enum
            // name, which is not localized.
            return type.toString();
        }
    }

    /**
     * Wraps the type in a new MeasurementValue with only the property set, so a label can be
     * looked up without a measured value; getValueLabel reads nothing but the property.
     */
    public static String getPropertyLabel(Context ctx, PhysicalPropertyTypes type, MeasurementSystemTypes sys)
    {
        // No value or unit is set on this object; that is enough, because getValueLabel reads only
        // the physical property.
        MeasurementValue value = new MeasurementValue();
        value.setPhysicalProperty(type);

        return getValueLabel(ctx, value, sys);
    }

    /**
     * Returns the unit label for a measurement's property type, picking the metric or imperial
     * form where the type has both. Any system that is not Metric, null included, gets the
     * imperial label. From the Speed branch on, equals is called on the type, so a null property
     * fails there. The groups mostly mirror those in formatQuantityWithDigits, so a label and a
     * number from one type and system use the same unit.
     */
    public static String getValueLabel(Context ctx, MeasurementValue measure, MeasurementSystemTypes sys)
    {
        PhysicalPropertyTypes type = measure.getPhysicalProperty();

        if (PhysicalPropertyTypes.HDistance.equals(type))
        {
            // The constant is the receiver here, so a null sys selects the imperial branch instead
            // of failing.
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                return ctx.getString(R.string.HDISTANCE_METRIC);
            }
            else
            {
                return ctx.getString(R.string.HDISTANCE_IMPERIAL);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.Speed) ||
                type.equals(PhysicalPropertyTypes.AvgSpeed) ||
                type.equals(PhysicalPropertyTypes.FinalSpeed) ||
                type.equals(PhysicalPropertyTypes.SpeedThreshold) ||
                type.equals(PhysicalPropertyTypes.InitialSpeed) ||
                type.equals(PhysicalPropertyTypes.SpeedIncrement) ||
                type.equals(PhysicalPropertyTypes.Stage1Speed) ||
                type.equals(PhysicalPropertyTypes.Stage2Speed) ||
                type.equals(PhysicalPropertyTypes.InputSpeed) ||
                type.equals(PhysicalPropertyTypes.MaxSpeed))
        {
            // Every speed variant shares one label per system, matching the single conversion
            // target that formatQuantityWithDigits uses for the same group.
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                return ctx.getString(R.string.SPEED_METRIC);
            }
            else
            {
                return ctx.getString(R.string.SPEED_IMPERIAL);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.Grade) ||
                type.equals(PhysicalPropertyTypes.AvgGrade) ||
                type.equals(PhysicalPropertyTypes.InputGrade) ||
                type.equals(PhysicalPropertyTypes.Stage1Grade) ||
                type.equals(PhysicalPropertyTypes.Stage2Grade))
        {
            return ctx.getString(R.string.GRADE_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.EccentricOverloadPerc))
        {
            return ctx.getString(R.string.ECCENTRIC_OVERLOAD_PERC_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.Calories) ||
                type.equals(PhysicalPropertyTypes.TargetCalories) ||
                type.equals(PhysicalPropertyTypes.CaloriesConsumptionExercise) ||
                type.equals(PhysicalPropertyTypes.CaloriesConsumptionTest) ||
                type.equals(PhysicalPropertyTypes.BMR))
        {
            return ctx.getString(R.string.CALORIES_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.CaloriesConsumption))
        {
            return ctx.getString(R.string.CALORIES_CONSUMPTION_UNIT);
        } else if (type.equals(PhysicalPropertyTypes.UserHeightInches))
        {
            // Has a single label with no system check, unlike UserHeight below, which switches
            // between metric and imperial.
            return ctx.getString(R.string.USER_HEIGHT_INCHES);
        }
        else if (type.equals(PhysicalPropertyTypes.UserHeight))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                return ctx.getString(R.string.USER_HEIGHT_METRIC);
            }
            else
            {
                return ctx.getString(R.string.USER_HEIGHT_IMPERIAL);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.Altitude) ||
                type.equals(PhysicalPropertyTypes.Elevation))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                return ctx.getString(R.string.ALTITUDE_METRIC);
            }
            else
            {
                return ctx.getString(R.string.ALTITUDE_IMPERIAL);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.Duration) ||
                type.equals(PhysicalPropertyTypes.TimeThreshold) ||
                type.equals(PhysicalPropertyTypes.DurationIncrement) ||
                type.equals(PhysicalPropertyTypes.TargetDuration) ||
                type.equals(PhysicalPropertyTypes.MilitarTestDuration) ||
                type.equals(PhysicalPropertyTypes.RestTime) ||
                type.equals(PhysicalPropertyTypes.PositionTime) ||
                type.equals(PhysicalPropertyTypes.DefaultRepDuration) ||
                type.equals(PhysicalPropertyTypes.SwimDuration) ||
                type.equals(PhysicalPropertyTypes.PlaceDuration) ||
                type.equals(PhysicalPropertyTypes.PlaceTransitionTime))
        {
            return ctx.getString(R.string.DURATION_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.AvgHr) ||
                type.equals(PhysicalPropertyTypes.AvgHrEndWormingUp) ||
                type.equals(PhysicalPropertyTypes.Hr) ||
                type.equals(PhysicalPropertyTypes.MaxHr) ||
                type.equals(PhysicalPropertyTypes.HrMaxTheoretical) ||
                type.equals(PhysicalPropertyTypes.HrThreshold) ||
                type.equals(PhysicalPropertyTypes.InputHr) ||
                type.equals(PhysicalPropertyTypes.ConstantHr) ||
                type.equals(PhysicalPropertyTypes.Hr60) ||
                type.equals(PhysicalPropertyTypes.Hr75) ||
                type.equals(PhysicalPropertyTypes.MinHr))
        {
            return ctx.getString(R.string.HR_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.Mets))
        {
            return ctx.getString(R.string.METS_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.MetsMin) || type.equals(PhysicalPropertyTypes.MetsHour))
        {
            // MetsMin and MetsHour reuse the plain METS_UNIT label, the same one Mets gets above.
            return ctx.getString(R.string.METS_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.Pace) ||
                type.equals(PhysicalPropertyTypes.RestTimeAvgPace) ||
                type.equals(PhysicalPropertyTypes.StepCardioAvgPace))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                return ctx.getString(R.string.PACE_METRIC);
            }
            else
            {
                return ctx.getString(R.string.PACE_IMPERIAL);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.RowingSplit))
        {
            return ctx.getString(R.string.ROWING_SPLIT_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.RowingDistance))
        {
            return ctx.getString(R.string.ROWING_DISTANCE_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.AvgPower) ||
                type.equals(PhysicalPropertyTypes.Power) ||
                type.equals(PhysicalPropertyTypes.WattMaxHr) ||
                type.equals(PhysicalPropertyTypes.MaxPower) ||
                type.equals(PhysicalPropertyTypes.PowerThreshold) ||
                type.equals(PhysicalPropertyTypes.InitialPower) ||
                type.equals(PhysicalPropertyTypes.PowerIncrement) ||
                type.equals(PhysicalPropertyTypes.Stage1Power) ||
                type.equals(PhysicalPropertyTypes.Stage2Power) ||
                type.equals(PhysicalPropertyTypes.Power150bpm) ||
                type.equals(PhysicalPropertyTypes.Power170bpm) ||
                type.equals(PhysicalPropertyTypes.PeakPower) ||
                type.equals(PhysicalPropertyTypes.PeakPowerRel) ||
                type.equals(PhysicalPropertyTypes.AnaerobicPower) ||
                type.equals(PhysicalPropertyTypes.WattLevel))
        {
            return ctx.getString(R.string.POWER_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.SpeedThresholdRpm) ||
                type.equals(PhysicalPropertyTypes.AvgSpeedRpm) ||
                type.equals(PhysicalPropertyTypes.SpeedRpm) ||
                type.equals(PhysicalPropertyTypes.InputSpeedRpm) ||
                type.equals(PhysicalPropertyTypes.Rpm) ||
                type.equals(PhysicalPropertyTypes.AvgRpm) ||
                type.equals(PhysicalPropertyTypes.MaxRpm) ||
                type.equals(PhysicalPropertyTypes.RpmThreshold))
        {
            return ctx.getString(R.string.RPM_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.Spm) ||
                type.equals(PhysicalPropertyTypes.AvgSpm) ||
                type.equals(PhysicalPropertyTypes.MaxSpm))
        {
            return ctx.getString(R.string.SPM_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.Vo2) ||
                type.equals(PhysicalPropertyTypes.Vo2EndWormingUp) ||
                type.equals(PhysicalPropertyTypes.Vo2MaxRel) ||
                type.equals(PhysicalPropertyTypes.Vo2ThresholdRel) ||
                type.equals(PhysicalPropertyTypes.VO2Max75Perc) ||
                type.equals(PhysicalPropertyTypes.VO2Max))
        {
            return ctx.getString(R.string.VO2_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.UserWeight) ||
                type.equals(PhysicalPropertyTypes.WeightResistance))
        {
            // User weight, body-composition masses and iso weights further down all share KG_UNIT
            // or LBS_UNIT; only their default decimal counts in formatQuantityWithDigits differ.
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                return ctx.getString(R.string.KG_UNIT);
            }
            else
            {
                return ctx.getString(R.string.LBS_UNIT);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.FatFreeMass) ||
                type.equals(PhysicalPropertyTypes.MuscleMass) ||
                type.equals(PhysicalPropertyTypes.FatMass) ||
                type.equals(PhysicalPropertyTypes.BoneMass) ||
                type.equals(PhysicalPropertyTypes.TotalBodyWater) ||
                type.equals(PhysicalPropertyTypes.IntraCellularWater) ||
                type.equals(PhysicalPropertyTypes.ExtraCellularWater) ||
                type.equals(PhysicalPropertyTypes.StandardBodyWeight) ||
                type.equals(PhysicalPropertyTypes.RightLegFatMass) ||
                type.equals(PhysicalPropertyTypes.RightLegFatFreeMass) ||
                type.equals(PhysicalPropertyTypes.RightLegMuscleMass) ||
                type.equals(PhysicalPropertyTypes.LeftLegFatMass) ||
                type.equals(PhysicalPropertyTypes.LeftLegFatFreeMass) ||
                type.equals(PhysicalPropertyTypes.LeftLegMuscleMass) ||
                type.equals(PhysicalPropertyTypes.RightArmFatMass) ||
                type.equals(PhysicalPropertyTypes.RightArmFatFreeMass) ||
                type.equals(PhysicalPropertyTypes.RightArmMuscleMass) ||
                type.equals(PhysicalPropertyTypes.LeftArmFatMass) ||
                type.equals(PhysicalPropertyTypes.LeftArmFatFreeMass) ||
                type.equals(PhysicalPropertyTypes.LeftArmMuscleMass) ||
                type.equals(PhysicalPropertyTypes.TrunkFatMass) ||
                type.equals(PhysicalPropertyTypes.TrunkFatFreeMass) ||
                type.equals(PhysicalPropertyTypes.TrunkMuscleMass) ||
                type.equals(PhysicalPropertyTypes.SoftLeanMass) ||
                type.equals(PhysicalPropertyTypes.SkeletalMuscleMass))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                return ctx.getString(R.string.KG_UNIT);
            }
            else
            {
                return ctx.getString(R.string.LBS_UNIT);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.IsoWeight) ||
                type.equals(PhysicalPropertyTypes.TotalIsoWeight) ||
                type.equals(PhysicalPropertyTypes.Rm1))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                return ctx.getString(R.string.KG_UNIT);
            }
            else
            {
                return ctx.getString(R.string.LBS_UNIT);
            }
        }
            else if (type.equals(PhysicalPropertyTypes.IsoWeightKgPlates))
        {
            // The imperial form of this type is counted in plates rather than pounds, matching the
            // Plates conversion in formatQuantityWithDigits.
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                return ctx.getString(R.string.KG_UNIT);
            }
            else
            {
                return ctx.getString(R.string.ISO_WEIGHT_PLATES_UNIT);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.IsoWeightKgLbs))
        {
            // Labeled in plates whatever the system, in step with the unconditional Plates
            // conversion in formatQuantityWithDigits.
            return ctx.getString(R.string.ISO_WEIGHT_PLATES_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.IsoWeightPlatesOnly))
        {
            return ctx.getString(R.string.ISO_WEIGHT_PLATES_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.IsoWeightLevelOnly))
        {
            return ctx.getString(R.string.ISO_WEIGHT_LEVEL_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.Move))
        {
            return ctx.getString(R.string.MOVE_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.Exercises))
        {
            return ctx.getString(R.string.EXERCISES_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.ExerciseCompliance) ||
                type.equals(PhysicalPropertyTypes.WattPerc) ||
                type.equals(PhysicalPropertyTypes.RpmPerc) ||
                type.equals(PhysicalPropertyTypes.AvgRpmPerc) ||
                type.equals(PhysicalPropertyTypes.AvgWattPerc))
        {
            // WattPerc, RpmPerc and the two averaged percentages get the compliance unit here,
            // while formatQuantityWithDigits puts WattPerc in its power group and RpmPerc in its
            // rpm group.
            return ctx.getString(R.string.EXERCISE_COMPLIANCE_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.IsoReps))
        {
            return ctx.getString(R.string.ISO_REPS_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.AvgPeakForce))
        {
            return ctx.getString(R.string.AVG_PEAK_FORCE_UNIT);
        }
        else if (type.equals(PhysicalPropertyTypes.VAM))
        {
            return ctx.getString(R.string.VAM_UNIT);
        }
        else
        {
            // Types with no unit branch, such as WarmupDuration or ColldownDuration, show their
            // enum name as the label.
            return type.toString();
        }
    }

    /**
     * Formats a measurement with each type's default precision; null gives the localized NO_VALUE
     * text.
     */
    public static String getValueText(Context ctx, MeasurementValue measure, MeasurementSystemTypes measureSystemType)
    {
        if (measure == null)
        {
            // ctx is used here, so it must be non-null even though getPropertyName accepts a null
            // Context.
            return ctx.getString(R.string.NO_VALUE);
        }

        return formatValue(ctx, measure, measureSystemType, null);
    }

    /**
     * Same as getValueText but with an optional precision; null precision keeps the per-type
     * defaults.
     */
    public static String formatValue(Context ctx, MeasurementValue measure, MeasurementSystemTypes measureSystemType, Integer precision) {
        if (measure == null) {
            return ctx.getString(R.string.NO_VALUE);
        }

        // Unpacks the three fields the formatter needs; a null value inside a non-null measure
        // still becomes NO_VALUE one level down.
        return formatQuantityWithDigits(ctx, measure.getPhysicalProperty(), measure.getValue(), measure.getUnitOfMeasure(), measureSystemType, precision);
    }

    /**
     * Entry point for callers holding loose fields rather than a MeasurementValue; always uses
     * per-type default precision.
     */
    public static String formatQuantity(Context ctx, PhysicalPropertyTypes type, Double value, MeasurementUnitTypes unit, MeasurementSystemTypes sys)
    {
        return formatQuantityWithDigits(ctx, type, value, unit, sys, null);
    }

    /**
     * Converts value from unit into the display unit for the type and system, then formats it.
     * digits overrides each branch's default, except in the AvgPeakForce and StepKind branches,
     * which ignore it. For the duration, pace and rowing-split groups digits is not a decimal
     * count: it is the layout code passed to formatDuration (3 for HH:MM:SS, 2 for MM:SS). Any
     * system other than Metric, null included, takes the imperial branch.
     */
    public static String formatQuantityWithDigits(Context ctx, PhysicalPropertyTypes type, Double value, MeasurementUnitTypes unit, MeasurementSystemTypes sys, Integer digits)
    {
        // A missing value is shown as NO_VALUE before the type is looked at, so the branches below
        // can unbox value without a check.
        if (value == null)
        {
            return ctx.getString(R.string.NO_VALUE);
        }

        // With no type there is nothing to convert to, so the raw value is printed with digits
        // decimals, or none by default.
        if (type == null)
        {
            return formatFixed(value, digits != null ? digits : 0);
        }

        else if (type.equals(PhysicalPropertyTypes.HDistance))
        {
            // Metric horizontal distance is shown in kilometres, using fewer decimals once the
            // number gets large.
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Km, value);
                // The threshold is checked after conversion: 42.195 km prints "42.2" with one
                // decimal, while 123.4 km prints "123".
                if (value >= 100)
                {
                    return formatFixed(value, digits != null ? digits : 0);
                }
                else
                {
                    return formatFixed(value, digits != null ? digits : 1);
                }
            }
            else
            {
                // Imperial distance has no size threshold; it is always miles with two default
                // decimals, so 26.2188 miles prints "26.22".
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Mile, value);
                return formatFixed(value, digits != null ? digits : 2);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.Speed) ||
                type.equals(PhysicalPropertyTypes.AvgSpeed) ||
                type.equals(PhysicalPropertyTypes.FinalSpeed) ||
                type.equals(PhysicalPropertyTypes.SpeedThreshold) ||
                type.equals(PhysicalPropertyTypes.InitialSpeed) ||
                type.equals(PhysicalPropertyTypes.SpeedIncrement) ||
                type.equals(PhysicalPropertyTypes.Stage1Speed) ||
                type.equals(PhysicalPropertyTypes.Stage2Speed) ||
                type.equals(PhysicalPropertyTypes.InputSpeed) ||
                type.equals(PhysicalPropertyTypes.MaxSpeed))
        {
            // Both systems default to one decimal; only the target unit differs.
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Km_h, value);
                return formatFixed(value, digits != null ? digits : 1);
            }
            else
            {
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Mile_H, value);
                return formatFixed(value, digits != null ? digits : 1);
            }
        }
        else if ((type.equals(PhysicalPropertyTypes.Calories) ||
                type.equals(PhysicalPropertyTypes.TargetCalories) ||
                type.equals(PhysicalPropertyTypes.CaloriesConsumptionExercise) ||
                type.equals(PhysicalPropertyTypes.CaloriesConsumptionTest) ||
                type.equals(PhysicalPropertyTypes.BMR)))
        {
            // These calorie types share one conversion to kilocalories and are shown as whole
            // numbers by default.
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Kcal, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.CaloriesConsumption))
        {
            // Consumption is a rate, so it converts to kilocalories per hour instead of plain
            // kilocalories.
            value = UnitConverter.convert(unit, MeasurementUnitTypes.KCAL_H, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.UserHeight))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Cm, value);
                return formatFixed(value, digits != null ? digits : 0);
            }
            else
            {
                // Imperial height is converted to feet with two default decimals, so 5.9 ft
                // displays as "5.90".
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Feet, value);
                return formatFixed(value, digits != null ? digits : 2);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.Altitude) ||
                type.equals(PhysicalPropertyTypes.Elevation))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                // Altitude and elevation use whole metres or whole feet; digits can still ask for
                // decimals.
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Meter, value);
                return formatFixed(value, digits != null ? digits : 0);
            }
            else
            {
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Feet, value);
                return formatFixed(value, digits != null ? digits : 0);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.Duration) ||
                type.equals(PhysicalPropertyTypes.TimeThreshold) ||
                type.equals(PhysicalPropertyTypes.DurationIncrement) ||
                type.equals(PhysicalPropertyTypes.TargetDuration) ||
                type.equals(PhysicalPropertyTypes.MilitarTestDuration) ||
                type.equals(PhysicalPropertyTypes.RestTime) ||
                type.equals(PhysicalPropertyTypes.PositionTime) ||
                type.equals(PhysicalPropertyTypes.DefaultRepDuration) ||
                type.equals(PhysicalPropertyTypes.SwimDuration) ||
                type.equals(PhysicalPropertyTypes.PlaceDuration) ||
                type.equals(PhysicalPropertyTypes.PlaceTransitionTime) ||
                type.equals(PhysicalPropertyTypes.WarmupDuration) ||
                type.equals(PhysicalPropertyTypes.ColldownDuration))
        {
            // The value is converted to seconds and rounded half up to a whole second before the
            // layout step, because formatDuration works in whole milliseconds and would otherwise
            // truncate. For example 90.5 seconds becomes 91.
            BigDecimal seconds = new BigDecimal(UnitConverter.convert(unit, MeasurementUnitTypes.Sec, value.doubleValue())).setScale(0, RoundingMode.HALF_UP);
            // Continuing the example, 91 s becomes 91,000 ms, which the default layout 3 prints as
            // "00:01:31".
            long millis = TimeUnit.SECONDS.toMillis(seconds.longValue());
            // digits picks the formatDuration layout, so a caller asking for 2 here gets MM:SS,
            // not two decimals.
            return formatDuration(millis, digits != null ? digits : 3);
        }
        else if (type.equals(PhysicalPropertyTypes.AvgHr) ||
                type.equals(PhysicalPropertyTypes.AvgHrEndWormingUp) ||
                type.equals(PhysicalPropertyTypes.Hr) ||
                type.equals(PhysicalPropertyTypes.MaxHr) ||
                type.equals(PhysicalPropertyTypes.HrMaxTheoretical) ||
                type.equals(PhysicalPropertyTypes.HrThreshold) ||
                type.equals(PhysicalPropertyTypes.InputHr) ||
                type.equals(PhysicalPropertyTypes.ConstantHr) ||
                type.equals(PhysicalPropertyTypes.Hr60) ||
                type.equals(PhysicalPropertyTypes.Hr75) ||
                type.equals(PhysicalPropertyTypes.MinHr))
        {
            // Heart-rate variants all convert to beats per minute and print as whole numbers by
            // default.
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Bpm, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.Mets))
        {
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Mets, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.MetsMin) || type.equals(PhysicalPropertyTypes.MetsHour))
        {
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Mets, value);
            // MetsMin and MetsHour convert to the same Mets unit as Mets but default to one
            // decimal instead of none.
            return formatFixed(value, digits != null ? digits : 1);
        }
        else if (type.equals(PhysicalPropertyTypes.Pace) ||
                type.equals(PhysicalPropertyTypes.RestTimeAvgPace) ||
                type.equals(PhysicalPropertyTypes.StepCardioAvgPace))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                // Pace converts to minutes per km, then to milliseconds; the cast truncates, so
                // 5.5 min/km becomes 330,000 ms and prints as "05:30" with the default MM:SS
                // layout.
                long millis = (long)(UnitConverter.convert(unit, MeasurementUnitTypes.MinKm, value)*60000.0);
                return formatDuration(millis, digits != null ? digits : 2);
            }
            else
            {
                long millis = (long)(UnitConverter.convert(unit, MeasurementUnitTypes.MinMile, value)*60000.0);
                return formatDuration(millis, digits != null ? digits : 2);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.RowingSplit))
        {
            // Both branches convert to minutes per 500 m, so the system does not change the
            // rowing-split text.
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                long millis = (long)(UnitConverter.convert(unit, MeasurementUnitTypes.Min_500m, value)*60000.0);
                return formatDuration(millis, digits != null ? digits : 2);
            }
            else
            {
                long millis = (long)(UnitConverter.convert(unit, MeasurementUnitTypes.Min_500m, value)*60000.0);
                return formatDuration(millis, digits != null ? digits : 2);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.RowingDistance))
        {
            // Rowing distance is always metres, whatever the system.
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Meter, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.AvgPower) ||
                type.equals(PhysicalPropertyTypes.Power) ||
                type.equals(PhysicalPropertyTypes.WattMaxHr) ||
                type.equals(PhysicalPropertyTypes.MaxPower) ||
                type.equals(PhysicalPropertyTypes.PowerThreshold) ||
                type.equals(PhysicalPropertyTypes.InitialPower) ||
                type.equals(PhysicalPropertyTypes.PowerIncrement) ||
                type.equals(PhysicalPropertyTypes.Stage1Power) ||
                type.equals(PhysicalPropertyTypes.Stage2Power) ||
                type.equals(PhysicalPropertyTypes.Power150bpm) ||
                type.equals(PhysicalPropertyTypes.Power170bpm) ||
                type.equals(PhysicalPropertyTypes.PeakPower) ||
                type.equals(PhysicalPropertyTypes.PeakPowerRel) ||
                type.equals(PhysicalPropertyTypes.AnaerobicPower) ||
                type.equals(PhysicalPropertyTypes.WattLevel) ||
                type.equals(PhysicalPropertyTypes.WattPerc))
        {
            // WattPerc is converted to watts here with the other power types, while getValueLabel
            // labels it with the compliance unit.
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Watt, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.SpeedThresholdRpm) ||
                type.equals(PhysicalPropertyTypes.AvgSpeedRpm) ||
                type.equals(PhysicalPropertyTypes.SpeedRpm) ||
                type.equals(PhysicalPropertyTypes.InputSpeedRpm) ||
                type.equals(PhysicalPropertyTypes.Rpm) ||
                type.equals(PhysicalPropertyTypes.AvgRpm) ||
                type.equals(PhysicalPropertyTypes.MaxRpm) ||
                type.equals(PhysicalPropertyTypes.RpmPerc))
        {
            // RpmPerc is converted as rpm with the cadence group, while getValueLabel labels it
            // with the compliance unit.
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Rpm, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.Spm) ||
                type.equals(PhysicalPropertyTypes.AvgSpm) ||
                type.equals(PhysicalPropertyTypes.MaxSpm))
        {
            // Stroke-rate variants convert to Spm and print as whole numbers by default.
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Spm, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.Vo2) ||
                type.equals(PhysicalPropertyTypes.Vo2EndWormingUp) ||
                type.equals(PhysicalPropertyTypes.Vo2MaxRel) ||
                type.equals(PhysicalPropertyTypes.Vo2ThresholdRel) ||
                type.equals(PhysicalPropertyTypes.VO2Max75Perc) ||
                type.equals(PhysicalPropertyTypes.VO2Max))
        {
            // VO2 values convert to ml/kg/min and default to one decimal.
            value = UnitConverter.convert(unit, MeasurementUnitTypes.MlKgMin, value);
            return formatFixed(value, digits != null ? digits : 1);
        }
        else if (type.equals(PhysicalPropertyTypes.UserWeight) ||
                type.equals(PhysicalPropertyTypes.WeightResistance))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Kg, value);
                // User and resistance weight default to two decimals in both systems, unlike the
                // body-composition masses below.
                return formatFixed(value, digits != null ? digits : 2);
            }
            else
            {
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Lbs, value);
                return formatFixed(value, digits != null ? digits : 2);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.FatFreeMass) ||
                type.equals(PhysicalPropertyTypes.MuscleMass) ||
                type.equals(PhysicalPropertyTypes.FatMass) ||
                type.equals(PhysicalPropertyTypes.BoneMass) ||
                type.equals(PhysicalPropertyTypes.TotalBodyWater) ||
                type.equals(PhysicalPropertyTypes.IntraCellularWater) ||
                type.equals(PhysicalPropertyTypes.ExtraCellularWater) ||
                type.equals(PhysicalPropertyTypes.StandardBodyWeight) ||
                type.equals(PhysicalPropertyTypes.RightLegFatMass) ||
                type.equals(PhysicalPropertyTypes.RightLegFatFreeMass) ||
                type.equals(PhysicalPropertyTypes.RightLegMuscleMass) ||
                type.equals(PhysicalPropertyTypes.LeftLegFatMass) ||
                type.equals(PhysicalPropertyTypes.LeftLegFatFreeMass) ||
                type.equals(PhysicalPropertyTypes.LeftLegMuscleMass) ||
                type.equals(PhysicalPropertyTypes.RightArmFatMass) ||
                type.equals(PhysicalPropertyTypes.RightArmFatFreeMass) ||
                type.equals(PhysicalPropertyTypes.RightArmMuscleMass) ||
                type.equals(PhysicalPropertyTypes.LeftArmFatMass) ||
                type.equals(PhysicalPropertyTypes.LeftArmFatFreeMass) ||
                type.equals(PhysicalPropertyTypes.LeftArmMuscleMass) ||
                type.equals(PhysicalPropertyTypes.TrunkFatMass) ||
                type.equals(PhysicalPropertyTypes.TrunkFatFreeMass) ||
                type.equals(PhysicalPropertyTypes.TrunkMuscleMass) ||
                type.equals(PhysicalPropertyTypes.SoftLeanMass) ||
                type.equals(PhysicalPropertyTypes.SkeletalMuscleMass))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Kg, value);
                // Body-composition masses show one decimal in kilograms but whole numbers in
                // pounds, so 70.25 kg prints "70.3" and the pound value prints with no fraction.
                return formatFixed(value, digits != null ? digits : 1);
            }
            else
            {
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Lbs, value);
                return formatFixed(value, digits != null ? digits : 0);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.IsoWeight) ||
                type.equals(PhysicalPropertyTypes.TotalIsoWeight) ||
                type.equals(PhysicalPropertyTypes.Rm1))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Kg, value);
                return formatFixed(value, digits != null ? digits : 2);
            }
            else
            {
                // Imperial iso weight converts with LbsIsoWeight rather than the Lbs unit used for
                // body weight, and keeps the result in a local double instead of reassigning
                // value.
                double lbsValue = UnitConverter.convert(unit, MeasurementUnitTypes.LbsIsoWeight, value);
                return formatFixed(lbsValue, digits != null ? digits : 2);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.IsoWeightKgPlates))
        {
            if (MeasurementSystemTypes.Metric.equals(sys))
            {
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Kg, value);
                return formatFixed(value, digits != null ? digits : 2);
            }
            else
            {
                // The imperial branch counts plates and prints whole numbers by default, matching
                // the plates label from getValueLabel.
                value = UnitConverter.convert(unit, MeasurementUnitTypes.Plates, value);
                return formatFixed(value, digits != null ? digits : 0);
            }
        }
        else if (type.equals(PhysicalPropertyTypes.IsoWeightKgLbs))
        {
            // Converts to plates whatever the system, so the metric and imperial text are the
            // same.
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Plates, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.IsoWeightPlatesOnly))
        {
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Plates, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.IsoWeightLevelOnly))
        {
            // Level-only iso weight converts to the Level unit and prints whole numbers by
            // default.
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Level, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.Move))
        {
            value = UnitConverter.convert(unit, MeasurementUnitTypes.Move, value);
            return formatFixed(value, digits != null ? digits : 0);
        }
        else if (type.equals(PhysicalPropertyTypes.Grade) ||
                 type.equals(PhysicalPropertyTypes.AvgGrade))
        {
            // Grade values are printed as given, with no unit conversion and one default decimal.
            return formatFixed(value, digits != null ? digits : 1);
        }
        else if (type.equals(PhysicalPropertyTypes.AvgPeakForce))
        {
            // Always whole numbers; a caller's digits is not used in this branch.
            return formatFixed(value, 0);
        } else if (type.equals(PhysicalPropertyTypes.StepKind))
        {
            // The number is turned into a localized word instead of digits; digits is ignored and
            // only values 1 and 2 are accepted.
            return getStepKindLabel(ctx, value);
        }
        else
        {
            // Any type not listed above is printed unconverted, in whatever unit it arrived in.
            return formatFixed(value, digits != null ? digits : 0);
        }
    }

    /**
     * Maps step kind 1 or 2 to its localized text. The comparisons unbox kind, so it must be
     * non-null; a fractional or any other value throws.
     */
    public static String getStepKindLabel(Context ctx, Double kind) {
        // Double equality is exact here, so 2.0 matches but 1.9999 reaches the exception.
        if (kind == 2) {
            return ctx.getString(R.string.STEP_KIND_TWO);
        } else if (kind == 1) {
            return ctx.getString(R.string.STEP_KIND_ONE);
        } else {
            // The exception carries no message and is not caught in formatQuantityWithDigits, so
            // an unexpected step kind reaches the caller of any formatting method.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Formats with a fixed-width pattern of 1, 2 or 3 decimals. Any other count, including 0,
     * negatives and values above 3, uses the whole-number pattern. DecimalFormat rounds HALF_EVEN
     * by default, so with 0 decimals 2.5 prints "2" and 3.5 prints "4", unlike the HALF_UP used in
     * formatFixed.
     */
    public static String formatDecimalPattern(Double value, int decimals)
    {
        String pattern;
        if (decimals == 1)
        {
            pattern = "0.0";
        }
        else if (decimals == 2)
        {
            pattern = "0.00";
        }
        else if (decimals == 3)
        {
            pattern = "0.000";

        }
        else
        {
            // Also the fallback for counts this method has no pattern for, so 4 decimals gives a
            // whole number.
            pattern = "0";
        }
        // Built from the pattern alone, so it uses the default locale's decimal separator but adds
        // no grouping: 1234.5 with 1 decimal prints "1234.5".
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }

    /**
     * Rounds to decimals places by scaling, rounding to a long, and scaling back; for example
     * 3.14159 with 2 becomes 314.159, rounds to 314, and returns 3.14. Math.round rounds half
     * toward positive infinity, so -2.5 with 0 decimals gives -2.0. value is unboxed, so it must
     * be non-null.
     */
    public static Double roundTo(Double value, int decimals)
    {
        // A negative count would make the factor a fraction that the long cast turns into 0, so it
        // is rejected up front.
        if (decimals < 0)
        {
            throw new IllegalArgumentException();
        }

        // Math.pow returns a double; the cast is exact for counts up to 18, and above that it
        // stops at Long.MAX_VALUE.
        long factor = (long)Math.pow(10, decimals);
        value = value * factor;
        // Math.round on a double returns a long, so the scaled value must fit in a long range
        // before it is scaled back.
        long tmp = Math.round(value);
        // Dividing by a Double keeps floating-point division; an integer division here would drop
        // the fraction that the scaling kept.
        return tmp /Double.valueOf(factor);
    }
}
