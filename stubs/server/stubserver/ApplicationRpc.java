// Stand-in server for the app's cloud services: the legacy "Application" service (sign-in, sign-up, password reset, app info).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Application/* of the legacy RPC (client: app/lorlalia/service/RemoteApplicationService, called
 * by user/AuthRepository and app/user/UserService). Open before sign-in; sign-in and sign-up hand
 * back a session token in the envelope's "token".
 *
 * Result names it answers with: Login "result": "Successful"; CreateEndUser "Created" /
 * "EmailAlreadyUsed"; CheckEmail "Exists" / "NotExists"; ForgotPassword "Sent"; login status
 * "Logged" / "NotLogged". A wrong e-mail or password is refused with field "UnknownUser" /
 * "WrongPassword"; sign-in through Facebook or Google is refused (field "SocialLogin").
 */
final class ApplicationRpc {
    private ApplicationRpc() {}

    static void register(Rpc rpc) {
        rpc.open("Application/Login", ApplicationRpc::login);
        rpc.open("Application/CreateEndUser", ApplicationRpc::createEndUser);
        rpc.open("Application/CheckEmail", ApplicationRpc::checkEmail);
        rpc.open("Application/ForgotPassword", ApplicationRpc::forgotPassword);
        rpc.open("Application/LoginBySocialNetwork", c -> {
            throw Reply.refused("SocialLogin", "Sign-in with Facebook or Google is not available.");
        });
        rpc.open("Application/GetLoginStatus", ApplicationRpc::loginStatus);
        rpc.open("Application/GetApplicationInfo", ApplicationRpc::loginStatus);
        rpc.open("Application/Languages", c -> c.store.section("application").get("languages"));
        rpc.open("Application/TimeZones", c -> c.store.section("application").get("timeZones"));
        rpc.open("Application/FacilityPublicProfile", ApplicationRpc::facilityPublicProfile);
        rpc.open("Application/SearchFacilitiesByPlace", ApplicationRpc::searchFacilities);
    }

    /** LoginRequest {username, password, domain, keepMeLoggedIn, forceJoinFacility} -> LoginResponse. */
    static Object login(Call c) {
        JsonObject in = c.json();
        JsonObject m = c.store.memberByEmail(Json.str(in, "username"));
        if (m == null) throw Reply.refused("UnknownUser", "Wrong e-mail or password.");
        if (!Json.str(m, "password", "").equals(Json.str(in, "password"))) throw Reply.refused("WrongPassword", "Wrong e-mail or password.");
        String join = Json.str(in, "forceJoinFacility");
        if (join != null && c.store.facility(join) != null && c.store.membership(m, join) == null) CoreRpc.join(c.store, m, join, null);
        c.replyToken = c.store.newToken(Json.str(m, "userId"));
        return loginResponse(c.store, m);
    }

    static JsonObject loginResponse(Store s, JsonObject m) {
        JsonArray facilities = new JsonArray();
        for (JsonElement e : Json.array(m, "facilities")) {
            JsonObject f = s.facility(Json.str(e.getAsJsonObject(), "facilityId"));
            if (f != null) facilities.add(Views.facility(f));
        }
        return Json.obj("result", "Successful", "userContext", Views.profile(s, m), "facilities", facilities,
                "accountConfirmed", confirmed(m), "credentialId", Json.str(m, "userId"));
    }

    /** A member who signed up here is unconfirmed until the e-mail's confirmation link is followed (StubServer.confirmAccount). */
    static boolean confirmed(JsonObject m) {
        return !Boolean.FALSE.equals(Json.bool(m, "accountConfirmed"));
    }

    /** UserRegistrationRequest -> CreateEndUserResult {result, userId, credentialId, userToken}. */
    static Object createEndUser(Call c) {
        JsonObject in = c.json();
        String email = Json.str(in, "email", "").trim();
        String password = Json.str(in, "password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Reply.refused("Email", "Enter a valid e-mail address.");
        if (password.length() < 6) throw Reply.refused("Password", "The password must have at least 6 characters.");
        if (c.store.memberByEmail(email) != null) {
            return Json.obj("result", "EmailAlreadyUsed", "errorMessage", "An account with this e-mail already exists.");
        }
        JsonObject m = new JsonObject();
        String userId = c.store.newId("u");
        m.addProperty("userId", userId);
        m.addProperty("email", email.toLowerCase(Locale.ROOT));
        m.addProperty("password", password);
        for (String k : new String[] {"firstName", "lastName", "nickName", "gender", "weight", "height", "isoCountryCode",
                "languageId", "timeZoneId", "measurementSystem", "phoneNumber"}) {
            if (in.has(k) && !in.get(k).isJsonNull()) m.add(k, in.get(k));
        }
        Instant birth = Json.parseDate(Json.str(in, "dateOfBirth"));
        if (birth != null) m.addProperty("birthDate", Json.iso(birth));
        m.addProperty("createdOn", Json.now());
        m.addProperty("accountConfirmed", false);
        m.add("consents", Json.obj("policy", Json.bool(in, "acceptPolicyTermCondition"),
                "marketing", Json.bool(in, "acceptMarketingTermCondition"),
                "sensitiveData", Json.bool(in, "acceptSensitiveDataProcessing")));
        m.add("attributes", new JsonObject());
        m.add("facilities", new JsonArray());
        c.store.list("members").add(m);
        // A one-club app signs its new members up to that club (or to the facility the request names).
        String facilityId = Json.str(in, "facilityId", Json.str(c.store.section("application"), "defaultFacilityId"));
        if (facilityId != null && c.store.facility(facilityId) != null) {
            CoreRpc.join(c.store, m, facilityId, null);
            m.addProperty("favoriteFacilityId", facilityId);
        }
        String token = c.store.newToken(userId);
        c.replyToken = token;
        return Json.obj("result", "Created", "userId", userId, "credentialId", userId, "userToken", token);
    }

    /** CaptchaVerificationRequest {email} -> CheckUserEmailResult {result, userId, createdOn}. */
    static Object checkEmail(Call c) {
        JsonObject m = c.store.memberByEmail(Json.str(c.json(), "email"));
        if (m == null) return Json.obj("result", "NotExists");
        return Json.obj("result", "Exists", "userId", Json.str(m, "userId"), "createdOn", Json.str(m, "createdOn"));
    }

    /**
     * OneTimeLoginRequest {username} -> ForgottenPasswordResult {result}. The one-time code goes
     * "by e-mail": it is kept for StubServer.lastResetCode, never put in the answer.
     */
    static Object forgotPassword(Call c) {
        JsonObject m = c.store.memberByEmail(Json.str(c.json(), "username"));
        if (m == null) throw Reply.refused("UnknownUser", "No account uses this e-mail.");
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        c.store.resetCodes.put(code, Json.str(m, "userId"));
        return Json.obj("result", "Sent");
    }

    /** The session the request's token belongs to (LoginSession / ApplicationInfo): "Logged" or "NotLogged". */
    static Object loginStatus(Call c) {
        String token = c.bearer();
        String userId = token == null ? null : c.store.sessions.get(token);
        JsonObject m = userId == null ? null : c.store.member(userId);
        JsonObject app = c.store.section("application");
        if (m == null) {
            return Json.obj("status", "NotLogged", "applicationId", Json.str(app, "applicationId"),
                    "defaultCulture", Json.str(app, "defaultCulture"), "canBeMultipleUser", false);
        }
        String home = c.store.homeFacilityId(m);
        JsonObject f = c.store.facility(home);
        return Json.obj("status", "Logged", "userId", userId, "applicationId", Json.str(app, "applicationId"),
                "userCulture", Json.str(app, "defaultCulture"), "defaultCulture", Json.str(app, "defaultCulture"),
                "measurementSystem", Json.str(m, "measurementSystem", "Metric"), "facilityId", home,
                "facilityUrl", f == null ? null : Json.str(f, "url"), "canBeMultipleUser", CoreRpc.lookAlikes(c.store, m).size() > 0,
                "isLoggedInChain", false, "accountConfirmed", confirmed(m));
    }

    /** FacilityPageRequest {facilityUrl} -> FacilityDetails. */
    static Object facilityPublicProfile(Call c) {
        JsonObject in = c.json();
        JsonObject f = c.store.facilityByUrl(Json.str(in, "facilityUrl"));
        if (f == null) f = c.store.facility(Json.str(in, "facilityUrl"));
        // a club's beacons advertise its number (iBeacon major), which the app sends as the address
        if (f == null) f = c.store.find("facilities", "beaconMajor", Json.str(in, "facilityUrl"));
        if (f == null) throw Reply.refused("FacilityUrl", "No club has this address.");
        return Views.facility(f);
    }

    /** FacilitySearchRequest {filterText, lat, lng, maxDistance (metres), facilityType} -> FacilityList {facilities}. */
    static Object searchFacilities(Call c) {
        JsonObject in = c.json();
        String text = Json.str(in, "filterText", "").toLowerCase(Locale.ROOT);
        String lat = Json.str(in, "lat"), lng = Json.str(in, "lng"), max = Json.str(in, "maxDistance");
        JsonArray found = new JsonArray();
        for (JsonObject f : c.store.all("facilities")) {
            String hay = (Json.str(f, "name", "") + " " + Json.str(f, "city", "") + " " + Json.str(f, "zipCode", "")).toLowerCase(Locale.ROOT);
            if (!text.isBlank() && !hay.contains(text)) continue;
            JsonObject v = Views.facility(f);
            if (lat != null && lng != null && f.has("latitude")) {
                double km = km(Double.parseDouble(lat), Double.parseDouble(lng), f.get("latitude").getAsDouble(), f.get("longitude").getAsDouble());
                if (max != null && km * 1000 > Double.parseDouble(max)) continue;
                // the app reads the distance as whole kilometres
                v.addProperty("distanceInKm", String.valueOf(Math.round(km)));
                v.addProperty("distanceInMiles", String.format(Locale.ROOT, "%.1f", km / 1.609344));
            }
            found.add(v);
        }
        return Json.obj("facilities", found);
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
