// Stand-in server for the app's cloud services: the legacy "Core" services (Core/User profile, facilities, privacy, coaches; Core/Facility; Core/Staff).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Map;

/**
 * Core/User/* (client: app/lorlalia/service/UserWebService) and Core/Facility/* (client:
 * app/lorlalia/service/FacilityService). Core/User methods act for the member whose session token
 * the request carries; Core/Facility methods name their facility in the body ("facilityId") or, as
 * the client does, in the URL (the id slot after Module/Service). Core/Staff/Details names the staff
 * member in the URL the same way.
 */
final class CoreRpc {
    private CoreRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Core/User/UserProfile", c -> Views.profile(c.store, c.member));
        rpc.on("Core/User/SaveUserProfile", CoreRpc::saveUserProfile);
        rpc.on("Core/User/UploadPhoto", CoreRpc::uploadPhoto);
        rpc.on("Core/User/GetExtendedProfile", CoreRpc::extendedProfile);
        rpc.on("Core/User/Details", CoreRpc::extendedProfile);
        rpc.on("Core/User/SaveExtendedData", CoreRpc::saveExtendedData);
        rpc.on("Core/User/AcceptEndUserPolicyStatement", CoreRpc::acceptPolicy);
        rpc.on("Core/User/GetUsersThatCanBeMySelf", CoreRpc::usersThatCanBeMe);
        rpc.on("Core/User/MergeUserByUser", CoreRpc::merge);
        rpc.on("Core/User/MyFacilities", CoreRpc::myFacilities);
        rpc.on("Core/User/MyCoaches", CoreRpc::myCoaches);
        rpc.on("Core/User/GetStaffContext", CoreRpc::staffContext);
        rpc.on("Core/Staff/Details", CoreRpc::staffDetails);
        rpc.on("Core/User/JoinFacility", CoreRpc::joinFacility);
        rpc.on("Core/User/UnJoinFacility", CoreRpc::unjoinFacility);
        rpc.on("Core/User/NordeLioActions", CoreRpc::facilityActions);
        rpc.on("Core/User/GetFacilityUserData", CoreRpc::facilityUserData);
        rpc.on("Core/User/SaveFacilityUserPrivacySettings", CoreRpc::savePrivacy);
        rpc.on("Core/User/GetEndUserMembership", CoreRpc::membershipOf);
        rpc.on("Core/User/AssignFacebookProfile", c -> {
            throw Reply.refused("SocialLogin", "Linking a Facebook account is not available.");
        });
        rpc.on("Core/User/AssignGooglePlusProfile", c -> {
            throw Reply.refused("SocialLogin", "Linking a Google account is not available.");
        });
        rpc.open("Core/Facility/GetPrivacyPolicy", c -> {
            JsonObject f = facilityOf(c);
            JsonObject v = Views.facility(f);
            for (Map.Entry<String, JsonElement> e : Views.terms(f).entrySet()) v.add(e.getKey(), e.getValue());
            return v;
        });
        rpc.open("Core/Facility/PublicProfile", c -> Views.facility(facilityOf(c)));
        rpc.open("Core/Facility/LorlaLiaAppCustomization", CoreRpc::customization);
    }

    // ---- coaches --------------------------------------------------------------------------------

    /** MyCoaches (token only) -> StaffMember list: the staff of the clubs the member belongs to. */
    static Object myCoaches(Call c) {
        JsonArray r = new JsonArray();
        for (JsonObject s : c.store.all("staff")) {
            if (c.store.membership(c.member, Json.str(s, "facilityId")) == null) continue;
            JsonObject v = Json.pick(s, "staffId", "userId", "facilityId", "firstName", "lastName", "description", "pictureUrl");
            v.addProperty("displayFullName", Json.str(s, "firstName") + " " + Json.str(s, "lastName"));
            v.addProperty("thumbPictureUrl", Json.str(s, "pictureUrl"));
            r.add(v);
        }
        return r;
    }

    /** FacilityStatusRequest {facilityId} -> StaffRoles {staffId, roles}: the member's staff entry at that club (none: no roles). */
    static Object staffContext(Call c) {
        String fid = Json.str(c.json(), "facilityId");
        for (JsonObject s : c.store.all("staff")) {
            if (c.userId().equals(Json.str(s, "userId")) && fid != null && fid.equals(Json.str(s, "facilityId"))) {
                JsonArray roles = new JsonArray();
                for (JsonElement role : Json.array(s, "roles")) roles.add(Json.obj("id", role.getAsString(), "name", role.getAsString()));
                return Json.obj("staffId", Json.str(s, "staffId"), "roles", roles);
            }
        }
        return Json.obj("staffId", null, "roles", new JsonArray());
    }

    /** StaffTokenRequest, the staff id in the URL -> EndUser: the coach's public profile. */
    static Object staffDetails(Call c) {
        JsonObject s = null;
        for (String seg : Rest.split(c.path)) if (s == null) s = c.store.find("staff", "staffId", seg);
        if (s == null) throw Reply.refused("StaffId", "No such staff member.");
        return Json.obj("id", Json.str(s, "staffId"), "userId", Json.str(s, "userId"), "facilityId", Json.str(s, "facilityId"),
                "description", Json.str(s, "description"), "payOff", Json.str(s, "payOff"), "mainPicture", Json.str(s, "pictureUrl"),
                "user", Json.obj("id", Json.str(s, "userId"), "firstName", Json.str(s, "firstName"), "lastName", Json.str(s, "lastName")));
    }

    // ---- profile --------------------------------------------------------------------------------

    /** UserProfileRequest -> the saved profile (UserProfile3). An e-mail already used by another member is refused. */
    static Object saveUserProfile(Call c) {
        JsonObject in = c.json();
        JsonObject m = c.member;
        String email = Json.str(in, "email");
        if (email != null && !email.isBlank()) {
            JsonObject other = c.store.memberByEmail(email);
            if (other != null && other != m) throw Reply.refused("Email", "This e-mail is used by another account.");
            m.addProperty("email", email.trim());
        }
        for (String k : new String[] {"firstName", "lastName", "nickName", "gender", "weight", "height", "phoneNumber", "mobilePhoneNumber",
                "languageId", "timeZoneId", "measurementSystem", "address1", "address2", "city", "zipCode", "stateProvince", "countryId"}) {
            if (in.has(k) && !in.get(k).isJsonNull()) m.add(k, in.get(k));
        }
        Instant birth = Json.parseDate(Json.str(in, "birthDate"));
        if (birth != null) m.addProperty("birthDate", Json.iso(birth));
        String newPassword = Json.str(in, "newPassword");
        if (newPassword != null && !newPassword.isBlank()) {
            if (newPassword.length() < 6) throw Reply.refused("Password", "The password must have at least 6 characters.");
            m.addProperty("password", newPassword);
        }
        if (Json.str(in, "pictureContent") != null) storePicture(c.store, m);
        return Views.profile(c.store, m);
    }

    /** PictureUploadRequest {pictureContent (Base64)} -> the picture's URL. */
    static Object uploadPhoto(Call c) {
        JsonObject in = c.json();
        String custom = Json.str(in, "customPictureUrl");
        if (custom != null && !custom.isBlank()) {
            c.member.addProperty("pictureUrl", custom);
            return custom;
        }
        String content = Json.str(in, "pictureContent");
        if (content == null || content.isBlank()) throw Reply.refused("PictureContent", "No picture was sent.");
        try {
            java.util.Base64.getMimeDecoder().decode(content);
        } catch (IllegalArgumentException e) {
            throw Reply.refused("PictureContent", "The picture is not valid Base64.");
        }
        return storePicture(c.store, c.member);
    }

    private static String storePicture(Store s, JsonObject m) {
        String url = "http://localhost:18765/media/" + s.newId("pic") + ".jpg";
        m.addProperty("pictureUrl", url);
        return url;
    }

    /** The profile plus the member's free attributes (UserAttributes "attributes"). */
    static Object extendedProfile(Call c) {
        JsonObject v = Views.profile(c.store, c.member);
        v.add("attributes", attributes(c.member).deepCopy());
        // The legacy client (SocialProfiles) reads the same settings under "profile".
        v.add("profile", attributes(c.member).deepCopy());
        return v;
    }

    /** AppFilterDeleteRequest {data: {key: value}, delete} -> true; stores (or, with delete, removes) the attributes. */
    static Object saveExtendedData(Call c) {
        JsonObject in = c.json();
        JsonObject attrs = attributes(c.member);
        boolean delete = Boolean.TRUE.equals(Json.bool(in, "delete"));
        JsonObject data = Json.object(in, "data");
        if (data != null) {
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                if (delete || e.getValue().isJsonNull()) attrs.remove(e.getKey());
                else attrs.add(e.getKey(), e.getValue());
            }
        }
        return true;
    }

    private static JsonObject attributes(JsonObject m) {
        JsonObject a = Json.object(m, "attributes");
        if (a == null) {
            a = new JsonObject();
            m.add("attributes", a);
        }
        return a;
    }

    /** UserConsentRequest {policy, marketing, acceptSensitiveDataProcessing} -> the session token, now with the policy accepted. */
    static Object acceptPolicy(Call c) {
        JsonObject in = c.json();
        if (!Boolean.TRUE.equals(Json.bool(in, "policy"))) throw Reply.refused("Policy", "The privacy policy must be accepted.");
        c.member.add("consents", Json.obj("policy", true, "marketing", Json.bool(in, "marketing"),
                "sensitiveData", Json.bool(in, "acceptSensitiveDataProcessing")));
        c.replyToken = c.token;
        return c.token;
    }

    /** Other accounts that look like the same person (same name and birth date) -> FacilityMember list. */
    static Object usersThatCanBeMe(Call c) {
        JsonArray r = new JsonArray();
        for (JsonObject o : lookAlikes(c.store, c.member)) {
            JsonObject p = Views.person(o);
            String fid = c.store.homeFacilityId(o);
            JsonObject f = c.store.facility(fid);
            if (f != null) {
                p.addProperty("facilityId", fid);
                p.addProperty("facilityName", Json.str(f, "name"));
                p.addProperty("facilityCity", Json.str(f, "city"));
                p.addProperty("facilityAddress", Json.str(f, "address"));
                p.addProperty("facilityLogo", Json.str(f, "logoUrl"));
                JsonObject link = c.store.membership(o, fid);
                if (link != null) p.addProperty("memberSince", Json.str(link, "memberSince"));
            }
            r.add(p);
        }
        return r;
    }

    /** The other accounts that look like the same person as [m] (same name and birth date). */
    static java.util.List<JsonObject> lookAlikes(Store s, JsonObject m) {
        java.util.List<JsonObject> r = new java.util.ArrayList<>();
        for (JsonObject o : s.all("members")) {
            if (o != m && same(o, m, "firstName") && same(o, m, "lastName") && same(o, m, "birthDate")) r.add(o);
        }
        return r;
    }

    private static boolean same(JsonObject a, JsonObject b, String k) {
        String x = Json.str(a, k), y = Json.str(b, k);
        return x != null && x.equalsIgnoreCase(y);
    }

    /** MergeUserRequest {userId, mergeMe}: the other account's clubs move into this one and it is removed. */
    static Object merge(Call c) {
        JsonObject other = c.store.member(Json.str(c.json(), "userId"));
        if (other == null || other == c.member) throw Reply.refused("UserId", "No account to merge.");
        for (JsonElement e : Json.array(other, "facilities")) {
            String fid = Json.str(e.getAsJsonObject(), "facilityId");
            if (c.store.membership(c.member, fid) == null) Json.array(c.member, "facilities").add(e.deepCopy());
        }
        c.store.list("members").remove(other);
        c.store.sessions.values().removeIf(u -> u.equals(Json.str(other, "userId")));
        return true;
    }

    // ---- facilities -----------------------------------------------------------------------------

    /** ChainTokenRequest {chainId} -> FacilityList2 {facilities}: the member's clubs (in that chain, when given). */
    static Object myFacilities(Call c) {
        String chain = Json.str(c.json(), "chainId");
        JsonArray r = new JsonArray();
        for (JsonElement e : Json.array(c.member, "facilities")) {
            JsonObject f = c.store.facility(Json.str(e.getAsJsonObject(), "facilityId"));
            if (f != null && (chain == null || chain.isBlank() || chain.equals(Json.str(f, "chainFacilityId")))) r.add(Views.facility(f));
        }
        return Json.obj("facilities", r);
    }

    /**
     * Joins a club. privacy: the member's answers (null: the club's defaults for new members); a
     * mandatory setting answered false is refused.
     */
    static JsonObject join(Store s, JsonObject m, String facilityId, JsonObject privacy) {
        JsonObject f = s.facility(facilityId);
        if (f == null) throw Reply.refused("FacilityId", "No such club.");
        if (Boolean.TRUE.equals(Json.bool(f, "doNotJoinUsers"))) throw Reply.refused("FacilityId", "This club does not take new members in the app.");
        JsonObject answers = new JsonObject();
        for (JsonElement e : Json.array(f, "privacySettings")) {
            JsonObject ps = e.getAsJsonObject();
            String key = Json.str(ps, "key");
            Boolean given = privacy == null ? null : Json.bool(privacy, key);
            boolean value = given != null ? given : Boolean.TRUE.equals(Json.bool(ps, "acceptedForNewUser"));
            if (Boolean.TRUE.equals(Json.bool(ps, "isMandatory")) && !value) {
                throw Reply.refused("PrivacySettings", "\"" + Json.str(ps, "title") + "\" must be accepted to join.");
            }
            answers.addProperty(key, value);
        }
        JsonObject link = s.membership(m, facilityId);
        if (link == null) {
            link = Json.obj("facilityId", facilityId, "status", "Active", "memberSince", Json.now(),
                    "barcode", String.valueOf(100000000 + Math.abs((Json.str(m, "userId") + facilityId).hashCode() % 900000000)),
                    "groups", new JsonArray());
            if (!m.has("facilities")) m.add("facilities", new JsonArray());
            Json.array(m, "facilities").add(link);
        }
        link.add("privacy", answers);
        link.addProperty("privacyUpdatedOn", Json.now());
        return link;
    }

    /** FacilityUserStatusRequest {facilityId | facilityUrl, privacySettings} -> true. */
    static Object joinFacility(Call c) {
        JsonObject in = c.json();
        String fid = Json.str(in, "facilityId");
        if (fid == null) {
            JsonObject f = c.store.facilityByUrl(Json.str(in, "facilityUrl"));
            fid = f == null ? null : Json.str(f, "id");
        }
        join(c.store, c.member, fid, Json.object(in, "privacySettings"));
        if (Json.str(c.member, "favoriteFacilityId") == null) c.member.addProperty("favoriteFacilityId", fid);
        return true;
    }

    /** FacilityDataDeletionRequest {facilityId, sendRequestToDeleteData} -> true; the member leaves the club. */
    static Object unjoinFacility(Call c) {
        String fid = Json.str(c.json(), "facilityId");
        JsonObject link = c.store.membership(c.member, fid);
        if (link == null) throw Reply.refused("FacilityId", "You are not a member of this club.");
        Json.array(c.member, "facilities").remove(link);
        if (fid.equals(Json.str(c.member, "favoriteFacilityId"))) c.member.remove("favoriteFacilityId");
        return true;
    }

    /** FacilityAccessRequest {facilityId} -> FacilityUserActions {facilityId, facilitiesUserActions}: what the member may do there. */
    static Object facilityActions(Call c) {
        String fid = Json.str(c.json(), "facilityId", c.store.homeFacilityId(c.member));
        JsonObject f = c.store.facility(fid);
        if (f == null) throw Reply.refused("FacilityId", "No such club.");
        JsonArray actions = c.store.membership(c.member, fid) == null ? new JsonArray() : Json.array(f, "userActions").deepCopy();
        return Json.obj("facilityId", fid, "facilitiesUserActions", actions);
    }

    /** FacilityDetailsRequest {facilityId} -> FacilityUser2: groups, privacy answers (ChecksSnapshot), membership. */
    static Object facilityUserData(Call c) {
        String fid = Json.str(c.json(), "facilityId", c.store.homeFacilityId(c.member));
        JsonObject link = c.store.membership(c.member, fid);
        if (link == null) throw Reply.refused("FacilityId", "You are not a member of this club.");
        return Json.obj("facilityUserId", c.userId() + "@" + fid, "groups", Json.array(link, "groups").deepCopy(),
                "assignedStaffs", new JsonArray(), "privacySettings", privacySnapshot(c, link),
                "membership", membership(c.store, link), "isChainUser", false);
    }

    static JsonObject privacySnapshot(Call c, JsonObject link) {
        JsonArray checks = new JsonArray();
        JsonObject answers = Json.object(link, "privacy");
        if (answers != null) {
            for (Map.Entry<String, JsonElement> e : answers.entrySet()) {
                checks.add(Json.obj("key", e.getKey(), "accepted", e.getValue().getAsBoolean(),
                        "doneOn", Json.str(link, "privacyUpdatedOn", Json.str(link, "memberSince")),
                        "userIdWhoDidIt", c.userId(), "clientApplication", "App"));
            }
        }
        return Json.obj("checks", checks, "lastUpdateOnUtc", Json.str(link, "privacyUpdatedOn", Json.str(link, "memberSince")));
    }

    static JsonObject membership(Store s, JsonObject link) {
        JsonObject f = s.facility(Json.str(link, "facilityId"));
        return Json.obj("status", Json.str(link, "status", "Active"), "memberSince", Json.str(link, "memberSince"),
                "boughtInFacilityId", Json.str(link, "facilityId"), "boughtInFacilityName", f == null ? null : Json.str(f, "name"),
                "description", "Club membership", "facilitiesCanHaveAccessTo", Json.arr(java.util.List.of(Json.str(link, "facilityId"))));
    }

    /** FacilityTokenRequest {facilityId} -> the member's membership there. */
    static Object membershipOf(Call c) {
        JsonObject link = c.store.membership(c.member, Json.str(c.json(), "facilityId", c.store.homeFacilityId(c.member)));
        if (link == null) throw Reply.refused("FacilityId", "You are not a member of this club.");
        return membership(c.store, link);
    }

    /**
     * FacilitySettingsRequest {facilityId, settings: {key: bool}} -> {done: true}. A member who is not
     * yet in the club joins it with these answers (the app's privacy step of joining sends them here).
     */
    static Object savePrivacy(Call c) {
        JsonObject in = c.json();
        String fid = Json.str(in, "facilityId");
        JsonObject link = c.store.membership(c.member, fid);
        JsonObject merged = link == null ? null : Json.object(link, "privacy");
        merged = merged == null ? new JsonObject() : merged.deepCopy();
        JsonObject settings = Json.object(in, "settings");
        if (settings != null) for (Map.Entry<String, JsonElement> e : settings.entrySet()) merged.add(e.getKey(), e.getValue());
        join(c.store, c.member, fid, merged);
        return Json.obj("done", true);
    }

    /**
     * The club's home-screen configuration: TileCollection {tiles, promotionalPictures}, also under
     * "settings" for the callers that read FacilitySettings.
     */
    static Object customization(Call c) {
        JsonObject f = facilityOf(c);
        JsonObject tiles = Json.obj("tiles", Json.array(f, "tiles").deepCopy(), "promotionalPictures", Json.array(f, "promotionalPictures").deepCopy());
        JsonObject v = tiles.deepCopy();
        v.add("settings", tiles);
        v.addProperty("facilityId", Json.str(f, "id"));
        return v;
    }

    /** The facility a Core/Facility call is about: body facilityId, else a facility id found in the URL or query. */
    static JsonObject facilityOf(Call c) {
        String fid = Json.str(c.json(), "facilityId");
        if (fid == null) {
            for (String seg : Rest.split(c.path)) if (c.store.facility(seg) != null) fid = seg;
            for (String v : c.query.values()) if (c.store.facility(v) != null) fid = v;
        }
        if (fid == null && c.member != null) fid = c.store.homeFacilityId(c.member);
        JsonObject f = c.store.facility(fid);
        if (f == null) throw Reply.refused("FacilityId", "No such club.");
        return f;
    }
}
