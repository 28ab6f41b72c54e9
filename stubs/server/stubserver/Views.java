// Stand-in server for the app's cloud services: how a held member or facility is shown in the app's models.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Set;

/**
 * The app parses a member and a facility through several models (UserProfile2/3, ProfileDetails,
 * Facility2/3, FacilityDetails, the Retrofit Facility, ...) whose JSON names mostly agree. Each
 * view here gives one object with the names all of them read; a parser takes what it knows and
 * skips the rest.
 */
final class Views {
    private Views() {}

    private static final Set<String> FACILITY_PRIVATE = Set.of("tiles", "promotionalPictures", "userActions", "privacySettings", "terms");

    /** A facility as Facility2/Facility3/FacilityDetails and the Retrofit Facility read it. */
    static JsonObject facility(JsonObject f) {
        JsonObject v = new JsonObject();
        for (String k : f.keySet()) if (!FACILITY_PRIVATE.contains(k)) v.add(k, f.get(k).deepCopy());
        v.add("facilityId", f.get("id"));
        v.add("logo", f.get("logoUrl"));
        v.add("chainId", f.get("chainFacilityId"));
        v.add("webSite", f.get("website"));
        v.add("isoCountryName", f.get("iso2CountryName"));
        return v;
    }

    /** The facility's terms and privacy configuration (TermsAndPrivacyConfig). */
    static JsonObject terms(JsonObject f) {
        JsonObject t = Json.object(f, "terms");
        JsonObject v = t == null ? new JsonObject() : t.deepCopy();
        v.add("privacySettings", Json.array(f, "privacySettings").deepCopy());
        v.add("privacySettingsConfiguration", Json.array(f, "privacySettings").deepCopy());
        return v;
    }

    /** A member as UserProfile2 (sign-in context), UserProfile3 and ProfileDetails read it. */
    static JsonObject profile(Store s, JsonObject m) {
        JsonObject v = Json.pick(m, "userId", "firstName", "lastName", "nickName", "gender", "birthDate", "weight", "height",
                "isoCountryCode", "languageId", "timeZoneId", "measurementSystem", "phoneNumber", "mobilePhoneNumber",
                "pictureUrl", "address1", "address2", "city", "zipCode", "stateProvince", "countryId", "createdOn", "favoriteFacilityId");
        String userId = Json.str(m, "userId");
        String email = Json.str(m, "email");
        v.addProperty("id", userId);
        v.addProperty("credentialId", userId);
        v.addProperty("accountUsername", email);
        v.addProperty("email", email);
        v.addProperty("profileEmail", email);
        v.addProperty("fullName", (Json.str(m, "firstName", "") + " " + Json.str(m, "lastName", "")).trim());
        v.add("inclusiveGender", m.get("gender"));
        v.add("measurementSystemTypes", m.get("measurementSystem"));
        v.add("thumbPictureUrl", m.get("pictureUrl"));
        v.addProperty("isEmailValid", true);
        v.addProperty("canBeMultipleUser", false);
        v.addProperty("hasFacebookProfile", false);
        v.addProperty("hasLorlaliaKey", false);
        Instant birth = Json.parseDate(Json.str(m, "birthDate"));
        // an unknown age (no birth date) is 0
        v.addProperty("age", birth == null ? 0 : Period.between(birth.atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears());
        if (m.has("weight") && !m.get("weight").isJsonNull()) v.addProperty("displayWeight", m.get("weight").getAsString() + " kg");
        if (m.has("height") && !m.get("height").isJsonNull()) v.addProperty("displayHeight", m.get("height").getAsString() + " cm");
        JsonArray facilities = new JsonArray();
        JsonObject actions = new JsonObject();
        for (JsonElement e : Json.array(m, "facilities")) {
            JsonObject f = s.facility(Json.str(e.getAsJsonObject(), "facilityId"));
            if (f == null) continue;
            facilities.add(facility(f));
            actions.add(Json.str(f, "id"), Json.array(f, "userActions").deepCopy());
        }
        v.add("facilities", facilities);
        v.add("facilitiesUserActions", actions);
        JsonObject home = s.facility(s.homeFacilityId(m));
        if (home != null) {
            for (String k : new String[] {"hasChallenges", "hasCoach", "hasSelf", "hasTrainingWizard"}) if (home.has(k)) v.add(k, home.get(k));
        }
        return v;
    }

    /** A member as the lists of people read it (FacilityMember, participants, standings). */
    static JsonObject person(JsonObject m) {
        JsonObject v = Json.pick(m, "userId", "firstName", "lastName", "nickName", "gender", "birthDate", "email", "pictureUrl");
        v.add("id", m.get("userId"));
        v.add("inclusiveGender", m.get("gender"));
        v.add("thumbPictureUrl", m.get("pictureUrl"));
        return v;
    }
}
