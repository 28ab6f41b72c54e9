/*
 * Static helpers that turn model objects into display values: challenge dates, workout positions,
 * efficacy icons and labels, facility address lines, signed strings and image URLs. The nested
 * classes keep no state apart from two shared date formats. Signing delegates to
 * UiUtils.HmacSigner and appends the uppercase hex digest after a '|' separator.
 */
package com.solnotor.lorlalia.support;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import app.analytics.AnalyticsTracker;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.TrainingEfficacyTypes;
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingTargetTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSessionTypes;
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ModelFormatter {
    /**
     * These formats take the default locale at class load, so a later locale change does not
     * affect them; they serve all non-Italian locales.
     */
    private static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("EEEE, d MMM");
    private static final SimpleDateFormat dayMonthFormatShort = new SimpleDateFormat("EEE d MMM");


    /**
     * Matches by comparing the string forms of the property and the requested type, and returns
     * the first hit. A null list, a null type, no match, or any exception all yield null; an
     * exception is also reported to analytics.
     */
    public static MeasurementValue findMatchingProperty(List<MeasurementValue> measurementValues , PhysicalPropertyTypes type){
        if (measurementValues != null && type!=null){
            try {
                for (MeasurementValue measurementValue : measurementValues) {
                    if (measurementValue!=null && measurementValue.getPhysicalProperty()!=null) {
                        if (measurementValue.getPhysicalProperty().toString().equals(type.toString()))
                            return measurementValue;
                    }
                }
            } catch (Exception ex){
                AnalyticsTracker.requireInstance().recordException2(ex);
            }
        }
        return null;
    }

    public static class ChallengeDateFormatter {
        public static String formatStartDate(Challenge challenge) {
            if (challenge != null) {
                // Locale.ITALIAN is language-only and Locale.ITALY adds the country; either
                // default gets a fresh formatter with day, short month and year.
                if (Locale.getDefault().equals(Locale.ITALIAN) || Locale.getDefault().equals(Locale.ITALY)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.ITALY);
                    return sdf.format(challenge.getStartDate());
                }
                return dayMonthFormat.format(challenge.getStartDate());
            } else {
                return "";
            }
        }

        public static String formatEndDate(Challenge challenge) {
            if (challenge != null) {
                if (Locale.getDefault().equals(Locale.ITALIAN) || Locale.getDefault().equals(Locale.ITALY)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.ITALY);
                    return sdf.format(challenge.getEndDate());
                }
                return dayMonthFormat.format(challenge.getEndDate());
            } else {
                return "";
            }
        }
    }

    public static class TrainingEfficacyHelper {

        /**
         * Needs a non-empty exercise list, since an empty one makes get(-1) throw. Returns the
         * last exercise's position field, not its list index.
         */
        public static int getLastTrainingIndex(WorkoutSession2 workoutSession) {
            return workoutSession.getExercises().get(workoutSession.getExercises().size() - 1).getPosition();
        }

        public static int getNextTrainingIndex(WorkoutSession2 workoutSession) {
            if (workoutSession.getExercises().size() == 0) {
                // With no exercises, a Free workout starts at 2 and any other type at 1. Otherwise
                // the next value is the last position plus one, so a last position of 4 gives 5.
                return WorkoutSessionTypes.Free.equals(workoutSession.getWorkoutType()) ? 2 : 1;
            }
            else {
                return workoutSession.getExercises().get(workoutSession.getExercises().size() - 1).getPosition() + 1;
            }
        }

        public static int getEfficacyIcon(TrainingEfficacyTypes trainingEfficacy) {
            // Any value not matched below, including Insufficiente, falls through to the
            // insufficiente icon; a null argument throws.
            if (trainingEfficacy.equals(TrainingEfficacyTypes.Ottimo))
                return R.drawable.ic_training_efficacy_ottimo;

            else if (trainingEfficacy.equals(TrainingEfficacyTypes.Sufficente))
                return R.drawable.ic_training_efficacy_sufficente;

            else if (trainingEfficacy.equals(TrainingEfficacyTypes.Discreto))
                return R.drawable.ic_training_efficacy_discreto;

            else if (trainingEfficacy.equals(TrainingEfficacyTypes.Buono))
                return R.drawable.ic_training_efficacy_buono;

            return R.drawable.ic_training_efficacy_insufficiente;
        }

        public static String getEfficacyLabel(Context ctx, TrainingEfficacyTypes trainingEfficacy) {
            // Insufficiente maps to the very light label, up through Buono to intense; any other
            // value, such as Ottimo, gets the athlete label.
            if (trainingEfficacy.equals(TrainingEfficacyTypes.Insufficiente))
                return ctx.getString(R.string.training_effectiveness_verylight);

            else if (trainingEfficacy.equals(TrainingEfficacyTypes.Sufficente))
                return ctx.getString(R.string.training_effectiveness_light);

            else if (trainingEfficacy.equals(TrainingEfficacyTypes.Discreto))
                return ctx.getString(R.string.training_effectiveness_sporty);

            else if (trainingEfficacy.equals(TrainingEfficacyTypes.Buono))
                return ctx.getString(R.string.training_effectiveness_intense);

            return ctx.getString(R.string.training_effectiveness_athlete);
        }
    }

    public static class FacilityAddressFormatter {

        public static String formatAddress(FacilityPublicProfile facilityPublicProfile) {
            if (facilityPublicProfile == null) {
                return "";
            }
            // Starts from the name and appends each non-empty part with ", " in the order address,
            // zip, city. For example, name "Gym", address "Main St", no zip and city "Rome" give
            // "Gym, Main St, Rome". A null name prints as "null" once any part is appended.
            String address = facilityPublicProfile.getName();

            if (!TextUtils.isEmpty(facilityPublicProfile.getAddress())) {
                address = String.format("%s, %s", address, facilityPublicProfile.getAddress());
            }

            if (!TextUtils.isEmpty(facilityPublicProfile.getZipCode())) {
                address = String.format("%s, %s", address, facilityPublicProfile.getZipCode());
            }

            if (!TextUtils.isEmpty(facilityPublicProfile.getCity())) {
                address = String.format("%s, %s", address, facilityPublicProfile.getCity());
            }
            return address;
        }

        /**
         * Produces "value|HEX", where HEX is the uppercase HMAC-SHA1 of value keyed by bizKey.
         * Encoding and crypto exceptions propagate to the caller.
         */
        public static String buildSignedValue(String value, String bizKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
            String formatted = UiUtils.HmacSigner.hmacSha1Hex(value, bizKey);
            StringBuilder stringBuilder = new StringBuilder(value);
            stringBuilder.append("|");
            stringBuilder.append(formatted.toUpperCase());
            return stringBuilder.toString();
        }

        public static String buildSignedTimestamp(String bizKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
            // Signs the current time as 14 digits, year down to seconds, in the default time zone.
            return buildSignedValue(new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()), bizKey);
        }
    }

    public static class ImageUrlHelper {

        private static String buildThumbnailUrl(String imageUrl, String resolution) {
            // If the file name has no dot, lastIndexOf returns -1 and the substring below throws.
            String baseImageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1); //example.png
            String lightImageName = String.format("mwa_%s_%s.jpg", baseImageName.substring(0, baseImageName.lastIndexOf(".")), resolution); //mwa_example_m.jpg
            // replace swaps every occurrence of the file name in the URL, not only the last
            // segment.
            return imageUrl.replace(baseImageName, lightImageName);
        }

        public static String getWellnessImageUrl(String imageUrl, UserTrainingTargetTypes target) {
            // Only Wellness targets get the medium thumbnail variant; every other target,
            // including null, keeps the original URL.
            return UserTrainingTargetTypes.Wellness.equals(target)
                    ? buildThumbnailUrl(imageUrl, "m")
                    : imageUrl;
        }

        public static Spanned toSpanned(String html) {
            // Null becomes an empty Spanned so callers can bind the result directly.
            if (html == null) return SpannedString.valueOf("");

            return Html.fromHtml(html);
        }
    }
}
