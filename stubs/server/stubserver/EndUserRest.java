// Stand-in server for the app's cloud services: the Retrofit end-user API (/v2/enduser/...: facilities, facility user, barcode, countries, SSO).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * /v2/enduser/* of app/enduser/api/EndUserApi and FacilityApi (client: app/enduser/EndUserClient at
 * core_service_address). Raw-body endpoints answer the object or list itself; a refusal is a 400
 * with the error list.
 */
final class EndUserRest {
    private EndUserRest() {}

    static void register(Rest rest) {
        rest.open("GET", "v2/enduser/Application/GetCountries", c -> Reply.ok(c.store.section("application").get("countries")));
        rest.open("POST", "v2/enduser/Application/Log", c -> {
            c.store.list("appLogs").add(c.body());
            return Reply.empty();
        });
        rest.open("GET", "v2/enduser/facility/detail", EndUserRest::facilityDetail);
        rest.open("GET", "api/AccessCard", EndUserRest::accessCard);
        rest.on("GET", "v2/enduser/facility/MyFacilities", EndUserRest::myFacilities);
        rest.on("GET", "v2/enduser/facility/GetTgAppAccessLink", c -> accessLink(c, c.store.homeFacilityId(c.member)));
        rest.on("GET", "v2/enduser/facility/GetTgAppAccessLinkByFacility", c -> accessLink(c, c.q("facilityId")));
        rest.on("GET", "v2/enduser/facilityuser/Detail", EndUserRest::facilityUser);
        rest.on("GET", "v2/enduser/barcode/GetBarcode", EndUserRest::getBarcode);
        rest.on("POST", "v2/enduser/barcode/SaveBarcode", EndUserRest::saveBarcode);
        rest.on("GET", "v2/enduser/account/GetSsoAuthToken", c -> Reply.ok(Json.obj("ssoAuthToken", c.store.newToken(c.userId()))));
        rest.on("POST", "v2/enduser/ShareContactsInfo/Save", c -> {
            JsonObject in = c.json().deepCopy();
            in.addProperty("userId", c.userId());
            in.addProperty("receivedOn", Json.now());
            c.store.list("contactRequests").add(in);
            return Reply.empty();
        });
        rest.on("GET", "v2/enduser/physicalactivity/IsFtpRequired", EndUserRest::ftpRequired);
        rest.on("GET", "User/{facilityId}/HasPrescribedSurvey", EndUserRest::prescribedSurvey);
        rest.on("POST", "events", c -> {
            JsonArray events = Json.array(c.json(), "events");
            if (events.isEmpty()) throw Reply.refused("Events", "No events were sent.");
            for (JsonElement e : events) {
                JsonObject ev = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : Json.obj("value", e);
                ev.addProperty("userId", c.userId());
                ev.addProperty("receivedOn", Json.now());
                c.store.list("events").add(ev);
            }
            return Reply.ok(Json.obj("result", true));
        });
        rest.on("POST", "v2/enduser/traininguser/HeartRateData", c -> {
            JsonObject in = c.json().deepCopy();
            if (Json.integer(in, "heartRateValue") == null) throw Reply.refused("HeartRateValue", "heartRateValue is required");
            in.addProperty("userId", c.userId());
            in.addProperty("receivedOn", Json.now());
            c.store.list("heartRates").add(in);
            return Reply.ok(Json.obj("result", "ok"));
        });
    }

    /**
     * ?physicalActivityId=&facilityId= -> FtpRequired {isRequired}: a class or activity marked
     * smartFtp needs the member's FTP, which they have once the "mwc_ftp" attribute is stored.
     */
    static Reply ftpRequired(Call c) {
        String id = c.q("physicalActivityId");
        JsonObject k = c.store.classById(id);
        if (k == null) k = c.store.find("trackingActivities", "physicalActivityId", id);
        if (k == null) k = c.store.find("classes", "eventTypeId", id);
        if (k == null) throw Reply.refused("PhysicalActivityId", "Unknown activity.");
        JsonObject attrs = Json.object(c.member, "attributes");
        boolean hasFtp = attrs != null && Json.str(attrs, "mwc_ftp") != null;
        return Reply.ok(Json.obj("isRequired", Boolean.TRUE.equals(Json.bool(k, "smartFtp")) && !hasFtp));
    }

    /** /User/{facilityId}/HasPrescribedSurvey -> PrescribedSurvey: a survey of that club assigned to the member and not yet done. */
    static Reply prescribedSurvey(Call c) {
        String fid = c.param("facilityId");
        for (JsonObject s : c.store.all("surveys")) {
            if (!fid.equals(Json.str(s, "facilityId"))) continue;
            if (!Json.array(s, "assignedTo").toString().contains("\"" + c.userId() + "\"")) continue;
            if (Json.array(s, "completedBy").toString().contains("\"" + c.userId() + "\"")) continue;
            return Reply.base(Json.obj("hasPrescribedSurvey", true, "templateId", Json.str(s, "templateId"), "templateVersionId", Json.str(s, "templateVersionId")));
        }
        return Reply.base(Json.obj("hasPrescribedSurvey", false));
    }

    /**
     * Barcode sign-in (user/AuthRepository.getAccessCard, lorlalia_api_address; its Retrofit
     * interface is not in the tree, so this path is the one to give it):
     * GET api/AccessCard?customerKey=&mwId=<barcode>&lastName=&dateOfBirth=<yyyyMMdd> -> AccessCard
     * {accountEmail, userId, userData: UserInfo}; 404 when no member has that card, surname and birth date.
     */
    static Reply accessCard(Call c) {
        String barcode = c.q("mwId"), lastName = c.q("lastName"), born = c.q("dateOfBirth");
        for (JsonObject m : c.store.all("members")) {
            boolean card = false;
            for (JsonElement e : Json.array(m, "facilities")) card |= barcode != null && barcode.equals(Json.str(e.getAsJsonObject(), "barcode"));
            if (!card || lastName == null || !lastName.trim().equalsIgnoreCase(Json.str(m, "lastName"))) continue;
            java.time.Instant birth = Json.parseDate(Json.str(m, "birthDate"));
            Integer birthDay = birth == null ? null : Json.yyyymmdd(birth);
            if (born != null && !born.isBlank() && !born.equals(String.valueOf(birthDay))) continue;
            JsonObject consents = Json.object(m, "consents");
            return Reply.ok(Json.obj("accountEmail", Json.str(m, "email"), "userId", Json.str(m, "userId"),
                    "userData", Json.obj("firstName", Json.str(m, "firstName"), "lastName", Json.str(m, "lastName"),
                            "email", Json.str(m, "email"), "gender", Json.str(m, "gender"), "phoneNumber", Json.str(m, "phoneNumber"),
                            "userId", Json.str(m, "userId"), "dateOfBirth", birthDay, "languageId", Json.integer(m, "languageId"),
                            "claims", consents == null ? null : Json.obj("acceptPolicyTermCondition", Json.bool(consents, "policy"),
                                    "acceptMarketingTermCondition", Json.bool(consents, "marketing"),
                                    "acceptSensitiveDataProcessing", Json.bool(consents, "sensitiveData")))));
        }
        throw new Reply.Refused(404, "MwId", "No member has this card.");
    }

    /** ?facilityId= or ?facilityUrl= -> Facility. */
    static Reply facilityDetail(Call c) {
        JsonObject f = c.q("facilityId") != null ? c.store.facility(c.q("facilityId")) : c.store.facilityByUrl(c.q("facilityUrl"));
        if (f == null) throw Reply.refused("FacilityId", "No such club.");
        return Reply.ok(Views.facility(f));
    }

    /** ?chainId=&facilityType= -> the member's clubs. */
    static Reply myFacilities(Call c) {
        String chain = c.q("chainId"), type = c.q("facilityType");
        JsonArray r = new JsonArray();
        for (JsonElement e : Json.array(c.member, "facilities")) {
            JsonObject f = c.store.facility(Json.str(e.getAsJsonObject(), "facilityId"));
            if (f == null) continue;
            if (chain != null && !chain.isBlank() && !chain.equals(Json.str(f, "chainFacilityId"))) continue;
            if (type != null && !type.isBlank() && !type.equalsIgnoreCase(Json.str(f, "facilityType"))) continue;
            r.add(Views.facility(f));
        }
        return Reply.ok(r);
    }

    static Reply accessLink(Call c, String facilityId) {
        JsonObject f = c.store.facility(facilityId);
        if (f == null) throw Reply.refused("FacilityId", "No such club.");
        return Reply.ok(Json.obj("shortLink", "http://localhost:18765/link/" + Json.str(f, "url") + "?user=" + c.userId()));
    }

    /** ?facilityId= -> FacilityUserDetailResponse; 400 when the member is not in that club. */
    static Reply facilityUser(Call c) {
        String fid = c.q("facilityId") == null ? c.store.homeFacilityId(c.member) : c.q("facilityId");
        JsonObject link = c.store.membership(c.member, fid);
        if (link == null) throw Reply.refused("FacilityId", "You are not a member of this club.");
        JsonArray groups = new JsonArray();
        for (JsonElement g : Json.array(link, "groups")) groups.add(g.getAsJsonObject().get("id"));
        JsonObject m = c.member;
        return Reply.ok(Json.obj("id", c.userId() + "@" + fid, "userId", c.userId(), "facilityId", fid,
                "email", Json.str(m, "email"), "firstName", Json.str(m, "firstName"), "lastName", Json.str(m, "lastName"),
                "nickname", Json.str(m, "nickName"), "gender", Json.str(m, "gender"), "pictureUrl", Json.str(m, "pictureUrl"),
                "thumbPictureUrlHttps", Json.str(m, "pictureUrl"), "status", Json.str(link, "status", "Active"), "groups", groups));
    }

    /** ?facilityId=&createInCaseOfMissingBarcode= -> {barcode}. */
    static Reply getBarcode(Call c) {
        String fid = c.q("facilityId") == null ? c.store.homeFacilityId(c.member) : c.q("facilityId");
        JsonObject link = c.store.membership(c.member, fid);
        if (link == null) throw Reply.refused("FacilityId", "You are not a member of this club.");
        if (Json.str(link, "barcode") == null) {
            if (!"true".equalsIgnoreCase(c.q("createInCaseOfMissingBarcode"))) throw Reply.refused("Barcode", "No barcode yet.");
            link.addProperty("barcode", String.valueOf(100000000 + Math.abs((c.userId() + fid).hashCode() % 900000000)));
        }
        return Reply.ok(Json.obj("barcode", Json.str(link, "barcode")));
    }

    /** BarcodeBody {facilityId, barcode}: the member's card number at that club; 409 when another member there holds it. */
    static Reply saveBarcode(Call c) {
        JsonObject in = c.json();
        JsonObject link = c.store.membership(c.member, Json.str(in, "facilityId"));
        if (link == null) throw Reply.refused("FacilityId", "You are not a member of this club.");
        String code = Json.str(in, "barcode", "");
        if (code.isBlank()) throw Reply.refused("Barcode", "The barcode is empty.");
        for (JsonObject other : c.store.all("members")) {
            JsonObject held = other == c.member ? null : c.store.membership(other, Json.str(in, "facilityId"));
            if (held != null && code.equals(Json.str(held, "barcode"))) throw new Reply.Refused(409, "Barcode", "This barcode is already in use.");
        }
        link.addProperty("barcode", code);
        return Reply.empty();
    }
}
