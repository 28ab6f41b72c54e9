package app.convert;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.core.model.Role;
import com.solnotor.lorlalia.sdk.android.core.model.SocialProfiles;
import com.solnotor.lorlalia.sdk.android.core.model.StaffRoles;
import com.solnotor.lorlalia.sdk.android.core.model.UserProfile3;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.model.TGUserProfile;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityStats;
import com.solnotor.lorlalia.sdk.android.training.model.DailyActivitySummary;
import com.solnotor.lorlalia.sdk.android.training.model.LogbookItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.measurement.GenericPhysicalProperty;
import app.model.UserCounter;
import app.model5.DataPointRealm;
import logbook.LogbookEntry;

/**
 * Maps the SDK's server models onto the models the local user profile storage keeps
 * (UserProfileStorage). Each call builds new objects; the sources are not changed.
 */
public final class SdkModelMapper {

    /** Data point slot of the daily move totals (the activity type 0 of the trends screens). */
    public static final int SLOT_MOVE = 0;

    private SdkModelMapper() {
    }

    /**
     * One entry per logbook item, in the same order; null gives null. The item's name is the
     * entry's note (its title) as well as its name, its position the count, its extended data the
     * attributes (never null) and its physical properties the measurements.
     */
    public static List<LogbookEntry> toLogbookItems(List<LogbookItem> items) {
        if (items == null) {
            return null;
        }
        List<LogbookEntry> ret = new ArrayList<>();
        for (LogbookItem item : items) {
            ret.add(new LogbookEntry()
                    .setId(item.getId())
                    .setName(item.getName())
                    .setNote(item.getName())
                    .setDescription(item.getDescription())
                    .setDate(item.getPerformedOn())
                    .setType(item.getItemType())
                    .setCount(item.getPosition())
                    .setAttributes(item.getExtData() != null ? new HashMap<>(item.getExtData()) : new HashMap<String, String>())
                    .setItems(toMeasurements(item.getProperties())));
        }
        return ret;
    }

    private static List<MeasurementValue> toMeasurements(List<PhysicalPropertyBuilder> properties) {
        List<MeasurementValue> ret = new ArrayList<>();
        if (properties == null) {
            return ret;
        }
        for (PhysicalPropertyBuilder property : properties) {
            ret.add(new MeasurementValue()
                    .setPhysicalProperty(property.getPhysicalProperty())
                    .setValue(property.getValue())
                    .setDisplayValue(property.getDisplayValue())
                    .setUnitOfMeasure(property.getUnitOfMeasure())
                    .setAdditionalWeight(property.getAdditionalWeight()));
        }
        return ret;
    }

    /** The first measurement of the given property, or null when there is none (or no list). */
    public static MeasurementValue findMeasurement(List<MeasurementValue> items, PhysicalPropertyTypes property) {
        if (items == null) {
            return null;
        }
        for (MeasurementValue item : items) {
            if (item != null && property == item.getPhysicalProperty()) {
                return item;
            }
        }
        return null;
    }

    /**
     * The day's overview as data points: the day's total moves in the move slot, keyed by the
     * summary's yyyyMMdd day. A summary without a day gives no points.
     */
    public static List<DataPointRealm> toDailyActivityOverview(DailyActivitySummary summary) {
        List<DataPointRealm> ret = new ArrayList<>();
        if (summary.getDay() == null) {
            return ret;
        }
        ret.add(toDataPoint(summary.getDay(), summary.getTotalMoves(), SLOT_MOVE));
        return ret;
    }

    /**
     * A data point of one day (a yyyyMMdd number) and slot, with the same keys
     * DataPointRealm.fromCommonModel gives a server point of source type 0.
     */
    public static DataPointRealm toDataPoint(int day, Integer value, int slot) {
        DataPointRealm ret = new DataPointRealm();
        ret.realmSet$entryId(day * 10);
        ret.realmSet$workoutId(day);
        ret.realmSet$score(value != null ? value : 0);
        ret.realmSet$slot(slot);
        ret.realmSet$startTime(AppUtils.toCalendar(day).getTimeInMillis());
        DataPointRealm.fillYearFields(ret, day);
        return ret;
    }

    /**
     * The counters of the activity statistics, each under the name the statistics give its key (the
     * key itself where they give none); a missing value counts as 0.
     */
    public static UserCounter toUserCounter(ActivityStats stats) {
        Map<String, String> names = stats.getDisplayNames() != null ? stats.getDisplayNames() : new HashMap<String, String>();
        return new UserCounter(1,
                property(names, "move", stats.getMove(), MeasurementUnitTypes.Move),
                property(names, "calories", stats.getCalories(), MeasurementUnitTypes.Kcal),
                property(names, "workoutTime", stats.getWorkoutTime(), MeasurementUnitTypes.Sec),
                property(names, "workoutMove", stats.getWorkoutMove(), MeasurementUnitTypes.Move),
                property(names, "cyclingTime", stats.getCyclingTime(), MeasurementUnitTypes.Sec),
                property(names, "cyclingDistance", stats.getCyclingDistance(), MeasurementUnitTypes.Meter),
                property(names, "cyclingAvgSpeed", stats.getCyclingAvgSpeed(), MeasurementUnitTypes.Km_h),
                property(names, "runningTime", stats.getRunningTime(), MeasurementUnitTypes.Sec),
                property(names, "runningDistance", stats.getRunningDistance(), MeasurementUnitTypes.Meter),
                property(names, "runningPace", stats.getRunningPace(), MeasurementUnitTypes.SecKm),
                property(names, "steps", stats.getSteps(), MeasurementUnitTypes.Number));
    }

    private static GenericPhysicalProperty property(Map<String, String> names, String key, Number value, MeasurementUnitTypes unit) {
        String name = names.get(key) != null ? names.get(key) : key;
        return new GenericPhysicalProperty(name, value != null ? value.doubleValue() : 0.0, unit.name());
    }

    /**
     * The local profile of a server profile and its extended settings. The local profile keeps
     * the server values in the fields the profile upload (CloudSyncAdapter.syncUserProfile) reads
     * them back from: the profile e-mail in city, the language id in sessionCount, the time zone
     * id in height, first and last name in username and surname, the nickname in phone and the
     * phone number in company; of the extended settings the user colour in email, the heart-rate
     * band in firstName/lastName, the headphones in nickname/middleName, the coaches' push
     * notifications in emailVerified, the partner links in accessLevel and the consents in
     * marketingOptIn (mwc_marketing_activities), termsAccepted (mwc_shealth) and privacyAccepted
     * (mwc_googlefit). The profile comes back not active: nothing is waiting to be uploaded.
     */
    public static TGUserProfile toUserProfile(UserProfile3 user, SocialProfiles settings) {
        Map<String, String> data = settings.getProfile() != null ? settings.getProfile() : new HashMap<String, String>();
        TGUserProfile profile = new TGUserProfile()
                .setExternalId(user.getUserId())
                .setCity(user.getProfileEmail())
                .setUsername(user.getFirstName())
                .setSurname(user.getLastName())
                .setPhone(user.getNickName())
                .setBirthDate(user.getBirthDate())
                .setGender(user.getInclusiveGender())
                .setCompany(user.getPhoneNumber())
                .setMeasurementSystem(user.getMeasurementSystem())
                .setCountry(user.getIsoCountryCode())
                .setEmail(data.get("mwc_user_color"))
                .setFirstName(valueOrEmpty(data.get("mwc_bthrband")))
                .setLastName(valueOrEmpty(data.get("mwc_bthrband_name")))
                .setNickname(valueOrEmpty(data.get("mwc_headphones")))
                .setMiddleName(valueOrEmpty(data.get("mwc_headphones_name")))
                .setMarketingOptIn(toBoolean(data.get("mwc_marketing_activities")))
                .setTermsAccepted(toBoolean(data.get("mwc_shealth")))
                .setPrivacyAccepted(toBoolean(data.get("mwc_googlefit")))
                .setEmailVerified(toBoolean(data.get("mwc_pushnotification_coaches")))
                .setAccessLevel(toInteger(data.get("zwf_connected")));
        if (user.getLanguageId() != null) {
            profile.setSessionCount(user.getLanguageId());
        }
        if (user.getTimeZoneId() != null) {
            profile.setHeight(user.getTimeZoneId());
        }
        if (data.get("mwc_privacy_visibility") != null) {
            profile.setVisibility(data.get("mwc_privacy_visibility"));
        }
        if (user.getWeight() != null) {
            profile.setPhysicalProfile(new MeasurementValue().setPhysicalProperty(PhysicalPropertyTypes.UserWeight)
                    .setValue(user.getWeight()).setUnitOfMeasure(MeasurementUnitTypes.Kg));
        }
        if (user.getHeight() != null) {
            profile.setActivityProfile(new MeasurementValue().setPhysicalProperty(PhysicalPropertyTypes.Height)
                    .setValue(user.getHeight()).setUnitOfMeasure(MeasurementUnitTypes.Cm));
        }
        return profile;
    }

    private static String valueOrEmpty(String value) {
        return value != null ? value : "";
    }

    private static Boolean toBoolean(String value) {
        return value != null ? Boolean.valueOf(value) : null;
    }

    private static Integer toInteger(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The staff member's role names, under the staff id (the groups the coach screens use). */
    public static Map<String, List<String>> toItemGroups(StaffRoles roles) {
        List<String> names = new ArrayList<>();
        if (roles.getRoles() != null) {
            for (Role role : roles.getRoles()) {
                if (role != null && role.getName() != null) {
                    names.add(role.getName());
                }
            }
        }
        Map<String, List<String>> ret = new HashMap<>();
        ret.put(roles.getStaffId(), names);
        return ret;
    }
}
