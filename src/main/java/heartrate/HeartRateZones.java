/*
 * Static helpers for five heart-rate zones named "1" to "5". getMaxHeartRate resolves the maximum
 * from saved preferences, then from the first FCMax biometric, then from an age estimate.
 * createBands sets each zone's bounds as 60, 70, 80, 90 and 100 percent of that maximum.
 * computeBandDurations adds up path-point time per zone, and findBand looks up the zone for one
 * reading. The colour and link helpers index bands 0 to 4 directly, so they require at least five
 * zones in zone order.
 */
package heartrate;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricMeasurement;
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes;
import com.solnotor.lorlalia.sdk.android.core.model.ProfileDetails;
import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone;
import com.solnotor.sdk.btleheartrate.BleHeartRatePathPoint;
import com.solnotor.sdk.btleheartrate.BleHeartRateService;

import app.ext.ContextExtKt;
import app.convert.AppUtils;
import app.format.FormatUtils;
import app.network.ApiResponse;
import app.network.ApiSuccessResponse;
import heartrate.storage.SyncPreferences;
import app.user.UserService;
import com.solnotor.lorlalia.v2.utils.AppVersionConfig;

import java.util.ArrayList;
import java.util.List;

public class HeartRateZones {

    /**
     * This sets the five fixed colours and also forces zone 1's lower bound to 0. resetBandColors
     * does the same but leaves bounds untouched.
     */
    public static List<HeartRateZone> applyBandColors(Context context, List<HeartRateZone> bands) {
        bands.get(0).setColor(FormatUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_blue)));
        bands.get(0).setLowerBound((double) 0);

        bands.get(1).setColor(FormatUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_green)));

        bands.get(2).setColor(FormatUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_yellow)));

        bands.get(3).setColor(FormatUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_orange)));

        bands.get(4).setColor(FormatUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_red)));
        return bands;
    }

    public static float getMaxHeartRate(Context context) {
        SyncPreferences prefs = new SyncPreferences(context);
        float maxHeartRate = prefs.getMaxHeartRate();

        //try to find the measured max hr
        if (maxHeartRate == -1) {
            UserService service = new UserService(context, AppVersionConfig.DEFAULT);
            ApiResponse<List<BiometricMeasurement>> biometricsResponse = service.getBiometrics(BiometricTypes.FCMax);
            if (biometricsResponse instanceof ApiSuccessResponse) {
                List<BiometricMeasurement> biometrics =
                        ((ApiSuccessResponse<List<BiometricMeasurement>>) biometricsResponse).getBody();
                if (biometrics != null && !biometrics.isEmpty()) {
                    // The first measurement in the response is used.
                    maxHeartRate = biometrics.get(0).getValue().floatValue();
                }
            }
        }

        //calculate estimate as 206.9 - (0.67 * age) if we couldn't find a max hr from biometrics
        if (maxHeartRate == -1) {
            UserService service = new UserService(context, AppVersionConfig.DEFAULT);
            ApiResponse<ProfileDetails> profileResponse =
                    service.getDomainConfig(ContextExtKt.getThirdPartyLoginDomain(context));
            if (profileResponse instanceof ApiSuccessResponse) {
                ProfileDetails details = ((ApiSuccessResponse<ProfileDetails>) profileResponse).getBody();

                // A null profile body is treated the same as an unknown age of 0.
                int age = details != null ? details.getAge() : 0;
                if (age == 0) {
                    maxHeartRate = 230;
                } else {
                    // For example, age 40 gives 206.9 - 26.8 = 180.1.
                    maxHeartRate = (float) (206.9 - (0.67 * age));
                }
            }
        }

        // If neither service response is a success, the -1 from preferences is returned unchanged.
        return maxHeartRate;
    }

    public static float scaleHeartRate(float input) {
        // For example, 150 becomes 165.
        return 1.1f * input;
    }

    public static float computeRecoveryRate(float maxHeartRate) {
        // For example, a maximum of 190 gives 60 - 19 - 1 = 40.
        return (60) - (maxHeartRate * 0.1f) - 1;
    }


    public static List<HeartRateZone> computeBandDurations(List<BleHeartRatePathPoint> points,
                                                    float maxHeartRate,
                                                    Context context) {
        List<HeartRateZone> bands = HeartRateZones.createBands(maxHeartRate, context);
        for (BleHeartRatePathPoint pathPoint : points) {
            for (HeartRateZone band : bands) {
                double upperBound = band.getUpperBound();
                // Zone 5 has no ceiling, so readings above the computed maximum still count toward
                // it.
                if (band.getName().equals("5")) {
                    upperBound = Double.MAX_VALUE;
                }
                // The lower bound is inclusive and the upper bound exclusive. Every matching band
                // is credited, so a reading that falls in no band adds nothing.
                if (pathPoint.getHeartRate() >= band.getLowerBound() && pathPoint.getHeartRate() < upperBound) {
                    if (pathPoint.getDurationMillis() > 0l) {
                        // Integer division drops partial seconds, so a 2500 ms point adds 2
                        // seconds.
                        band.setSecondsInZone(band.getSecondsInZone() + pathPoint.getDurationMillis() / 1000l);
                    }
                }
            }
        }

        return bands;
    }

    public static HeartRateZone findBand(List<HeartRateZone> bands, int currentHr) {
        for (HeartRateZone band : bands) {
            double upperBound = band.getUpperBound();
            if (band.getName().equals("5")) {
                upperBound = Double.MAX_VALUE;
            }
            if (currentHr >= band.getLowerBound() && currentHr < upperBound) {
                return band;
            }
        }

        // When no band matches, for example a reading of 114 with a maximum of 190 before
        // linkBands runs, the first zone is returned.
        return bands.get(0);
    }

    public static List<HeartRateZone> createBands(float maxHeartRate, Context context) {
        ArrayList<HeartRateZone> bands = new ArrayList<>();

        // Math.round returns a whole number stored as a double. With a maximum of 190, the zones
        // are 0–114, 115–133, 134–152, 153–171 and 171–190.
        double upperBoundLowEasy = Math.round(maxHeartRate * 0.6d);
        HeartRateZone band = new HeartRateZone();
        band.setName("1");
        band.setSecondsInZone(0.0d);
        band.setColor(AppUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_blue)));
        band.setLowerBound((double) 0);
        band.setUpperBound(upperBoundLowEasy);
        bands.add(band);

        double upperBoundHighEasy = Math.round(maxHeartRate * 0.7d);
        band = new HeartRateZone();
        band.setName("2");
        band.setSecondsInZone(0.0d);
        band.setColor(AppUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_green)));
        // The +1 starts this zone one beat above the previous zone's upper bound.
        band.setLowerBound(upperBoundLowEasy + 1d);
        band.setUpperBound(upperBoundHighEasy);
        bands.add(band);

        double upperBoundLowTempo = Math.round(maxHeartRate * 0.8d);
        band = new HeartRateZone();
        band.setName("3");
        band.setSecondsInZone(0.0d);
        band.setColor(AppUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_yellow)));
        band.setLowerBound(upperBoundHighEasy + 1d);
        band.setUpperBound(upperBoundLowTempo);
        bands.add(band);

        double upperBoundHighTempo = Math.round(maxHeartRate * 0.9d);
        band = new HeartRateZone();
        band.setName("4");
        band.setSecondsInZone(0.0d);
        band.setColor(AppUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_orange)));
        band.setLowerBound(upperBoundLowTempo + 1d);
        band.setUpperBound(upperBoundHighTempo);
        bands.add(band);

        double upperBoundAnaerobic = Math.round(maxHeartRate);
        band = new HeartRateZone();
        band.setName("5");
        band.setSecondsInZone(0.0d);
        band.setColor(AppUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_red)));
        // Unlike zones 2 to 4, zone 5 starts exactly at zone 4's upper bound with no +1.
        band.setLowerBound(upperBoundHighTempo);
        band.setUpperBound(upperBoundAnaerobic);
        bands.add(band);

        return bands;
    }

    public static List<HeartRateZone> linkBands(List<HeartRateZone> bands) {
        // With a maximum of 190, zone 1 becomes 0–115, closing the gap below zone 2 for exclusive
        // upper-bound checks. Zone 5's lower bound is set to zone 4's upper bound.
        bands.get(0).setUpperBound(bands.get(1).getLowerBound());
        bands.get(4).setLowerBound(bands.get(3).getUpperBound());

        return bands;
    }

    public static List<HeartRateZone> resetBandColors(Context context, List<HeartRateZone> bands) {
        bands.get(0).setColor(FormatUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_blue)));
        bands.get(1).setColor(FormatUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_green)));
        bands.get(2).setColor(FormatUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_yellow)));
        bands.get(3).setColor(FormatUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_orange)));
        bands.get(4).setColor(FormatUtils.toHexColor(ContextCompat.getColor(context, R.color.hr_band_red)));

        return bands;
    }

    public static boolean isHeartRateServiceActive() {
        // This is true only when the service reports connection state 1 or 2.
        return BleHeartRateService.getConnectionState() == 2 ||
                BleHeartRateService.getConnectionState() == 1;
    }
}
