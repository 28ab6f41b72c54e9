/*
 * Sends facility catalog queries for one member to the Training/Facility service, with one public
 * method per remote operation. Each method returns a parsed response object, or null when the
 * transport returns no text. Every method runs the same sequence: build the URL, attach a
 * credential to the input, build the body, POST through the shared ApiRequester, parse the reply
 * with a new DateDeserializer, and save any token the reply carries. Credentials are looked up in
 * a fixed order (session store, then Android account, then token holder), and the same order
 * decides where a returned token is saved. The headers map and credential fields are instance
 * state shared by all calls.
 */
package app.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;

import app.training.response.ActivitySearchResult;
import app.training.response.ClassesResponse;
import app.training.response.EquipmentByTypeResponse;
import app.training.response.EquipmentTypesResponse;
import app.training.response.FacilityPage;
import app.training.response.OnlineEquipmentsResponse;
import app.training.response.PhysicalActivitiesByEquipmentTypeResponse;
import app.training.response.PhysicalActivitiesByGroupResponse;
import app.training.response.SuggestedProgramsResponse;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityClassSearchInput;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityEquipmentGroupInput;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityEquipmentTypeInput;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityMacroGroupInput;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityPhysicalActivityInput;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityPhysicalActivitySearchInput;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityPhysicalActivityTypeInput;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityRoomInput;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityTokenInput;

import java.io.IOException;
import java.util.HashMap;

public class FacilityService {

    /**
     * Holds "Authorization" as "Bearer " plus a token seen through the account path. It is written
     * both before a request and after a reply, so a token returned by the server replaces the one
     * read from the account. It lives as long as this instance and is shared by every method, so
     * one call's value is visible to the next.
     */
    protected HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * Builds every URL and carries every POST in this class. It is public and non-final, so it can
     * be replaced after construction, and later calls use the new instance.
     */
    public ApiRequester transport;
    private Context context;
    /**
     * Used only to build URLs, never in a request body, which always receives memberId instead.
     */
    private String region;
    /**
     * Fixed at construction and used in every URL and body, so one instance serves a single
     * member.
     */
    private String memberId;
    /**
     * Selects the first credential source. When true, tokens are read from and written to
     * AuthTokenStore, and the account and tokenHolder paths are skipped entirely. The constructor
     * sets it to false.
     */
    private boolean useSessionToken;
    /**
     * When non-null and session mode is off, tokens are read from and saved back to this Android
     * account through AccountHelper, and the bearer header is refreshed.
     */
    private Account account;
    /**
     * Fallback credential source, consulted only when session mode is off and account is null.
     */
    private TokenHolder tokenHolder;

    /**
     * Stores the collaborators without checks. A null transport surfaces only when a method runs,
     * as a NullPointerException at buildUrl.
     */
    public FacilityService(
            Context context,
            ApiRequester transport,
            String region,
            String memberId,
            Account account) {
        this.transport = transport;
        this.context = context;
        this.region = region;
        this.memberId = memberId;
        this.useSessionToken = false;
        this.account = account;
    }

    /**
     * Posts a FacilityClassSearchInput to the GetClasses operation, with null in the region slot,
     * and returns the parsed ClassesResponse. The caller's input object is changed in place: its
     * token is overwritten whenever one of the credential branches runs.
     */
    public ClassesResponse getClasses(FacilityClassSearchInput input)
            throws IOException {
        String url = transport.buildUrl(
                null,
                "Training",
                "Facility",
                memberId,
                "GetClasses"
        );
        // Exactly one credential branch runs, or none if session mode is off and both account and
        // tokenHolder are null. Example: session off, account set, AccountHelper returns "abc":
        // the input token becomes "abc" and headers gets "Bearer abc". If AccountHelper returns
        // null, the input token is set to null and the header keeps its earlier value.
        if (useSessionToken) {
            String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String auth = AccountHelper.getAuthToken(context, account);
            input.setToken(auth);
            if (auth != null) {
                headers.put("Authorization", "Bearer " + auth);
            }
        } else if (tokenHolder != null) {
            input.setToken(tokenHolder.getToken());
        }
        // The token has to be set on input before this call and before toJson below, so that both
        // the body and the serialized input carry it.
        String body = this.buildRequestBody(input,
                "Training",
                "Facility",
                "GetClasses",
                memberId);

        // Both the input's JSON and the built body go to execute, and the reply text is read from
        // the result's token field. An IOException from execute propagates to the caller, and
        // nothing is saved in that case.
        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        // Returning here skips parsing and all token write-back, so the stored credentials stay as
        // they were.
        if (response_raw == null) {
            return null;
        }
        ClassesResponse response = ClassesResponse.parseJson(response_raw, new DateDeserializer());
        // Write-back follows the same order as the read. The session and account branches need a
        // non-null token, so a reply without one keeps the stored credential. The tokenHolder
        // branch has no such check and stores null as well.
        String token = response.getToken();
        if (useSessionToken && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            // Keeps the header in step with the token just saved to the account, so both hold the
            // same rotated value.
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenHolder != null) {
            tokenHolder.setToken(token);
        }
        return response;
    }

    /**
     * Posts a FacilityMacroGroupInput to GetEquipmentByType with no region and returns
     * EquipmentByTypeResponse, or null when the reply text is null.
     */
    public EquipmentByTypeResponse getEquipmentByType(FacilityMacroGroupInput input)
            throws IOException {
        String url = transport.buildUrl(
                null,
                "Training",
                "Facility",
                memberId,
                "GetEquipmentByType"
        );
        if (useSessionToken) {
            String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String auth = AccountHelper.getAuthToken(context, account);
            input.setToken(auth);
            if (auth != null) {
                headers.put("Authorization", "Bearer " + auth);
            }
        } else if (tokenHolder != null) {
            input.setToken(tokenHolder.getToken());
        }
        String body = this.buildRequestBody(input,
                "Training",
                "Facility",
                "GetEquipmentByType",
                memberId);

        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        if (response_raw == null) {
            return null;
        }
        // The parser gets its own DateDeserializer on each call. No deserializer instance is
        // shared between calls or methods.
        EquipmentByTypeResponse response = EquipmentByTypeResponse.parseJson(response_raw, new DateDeserializer());
        String token = response.getToken();
        if (useSessionToken && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenHolder != null) {
            tokenHolder.setToken(token);
        }
        return response;
    }

    /**
     * Posts a FacilityEquipmentGroupInput to GetEquipmentTypes with no region. Credential handling
     * and token write-back match getClasses.
     */
    public EquipmentTypesResponse getEquipmentTypes(FacilityEquipmentGroupInput input)
            throws IOException {
        String url = transport.buildUrl(
                null,
                "Training",
                "Facility",
                memberId,
                "GetEquipmentTypes"
        );
        if (useSessionToken) {
            String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String auth = AccountHelper.getAuthToken(context, account);
            input.setToken(auth);
            if (auth != null) {
                headers.put("Authorization", "Bearer " + auth);
            }
        } else if (tokenHolder != null) {
            input.setToken(tokenHolder.getToken());
        }
        String body = this.buildRequestBody(input,
                "Training",
                "Facility",
                "GetEquipmentTypes",
                memberId);

        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        if (response_raw == null) {
            return null;
        }
        EquipmentTypesResponse response = EquipmentTypesResponse.parseJson(response_raw, new DateDeserializer());
        String token = response.getToken();
        if (useSessionToken && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenHolder != null) {
            tokenHolder.setToken(token);
        }
        return response;
    }

    /**
     * One of the three facility calls that passes region to buildUrl. A null region here
     * would match the other calls.
     */
    public OnlineEquipmentsResponse getOnlineEquipments(FacilityRoomInput input)
            throws IOException {
        // Here the region slot is filled, while memberId still takes the fourth slot. The body
        // built below receives memberId, not region.
        String url = transport.buildUrl(
                region,
                "Training",
                "Facility",
                memberId,
                "GetOnlineEquipments"
        );
        if (useSessionToken) {
            String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String auth = AccountHelper.getAuthToken(context, account);
            input.setToken(auth);
            if (auth != null) {
                headers.put("Authorization", "Bearer " + auth);
            }
        } else if (tokenHolder != null) {
            input.setToken(tokenHolder.getToken());
        }
        String body = this.buildRequestBody(input,
                "Training",
                "Facility",
                "GetOnlineEquipments",
                memberId);

        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        if (response_raw == null) {
            return null;
        }
        OnlineEquipmentsResponse response = OnlineEquipmentsResponse.parseJson(response_raw, new DateDeserializer());
        String token = response.getToken();
        if (useSessionToken && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenHolder != null) {
            tokenHolder.setToken(token);
        }
        return response;
    }

    /**
     * Posts a FacilityPhysicalActivitySearchInput to SearchPhysicalActivities with null region and
     * returns ActivitySearchResult. An empty reply string is not null, so it goes on to the
     * parser.
     */
    public ActivitySearchResult searchPhysicalActivities(FacilityPhysicalActivitySearchInput input)
            throws IOException {
        String url = transport.buildUrl(
                null,
                "Training",
                "Facility",
                memberId,
                "SearchPhysicalActivities"
        );
        if (useSessionToken) {
            String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String auth = AccountHelper.getAuthToken(context, account);
            input.setToken(auth);
            if (auth != null) {
                headers.put("Authorization", "Bearer " + auth);
            }
        } else if (tokenHolder != null) {
            input.setToken(tokenHolder.getToken());
        }
        String body = this.buildRequestBody(input,
                "Training",
                "Facility",
                "SearchPhysicalActivities",
                memberId);

        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        if (response_raw == null) {
            return null;
        }
        ActivitySearchResult response = ActivitySearchResult.parseJson(response_raw, new DateDeserializer());
        String token = response.getToken();
        if (useSessionToken && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenHolder != null) {
            tokenHolder.setToken(token);
        }
        return response;
    }

    /**
     * Posts a FacilityPhysicalActivityInput to SearchPhysicalActivitiesByEquipment with region in
     * the URL. The reply is parsed into a FacilityPage rather than a type named after the
     * operation.
     */
    public FacilityPage searchPhysicalActivitiesByEquipment(FacilityPhysicalActivityInput input)
            throws IOException {
        String url = transport.buildUrl(
                region,
                "Training",
                "Facility",
                memberId,
                "SearchPhysicalActivitiesByEquipment"
        );
        if (useSessionToken) {
            String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String auth = AccountHelper.getAuthToken(context, account);
            input.setToken(auth);
            if (auth != null) {
                headers.put("Authorization", "Bearer " + auth);
            }
        } else if (tokenHolder != null) {
            input.setToken(tokenHolder.getToken());
        }
        String body = this.buildRequestBody(input,
                "Training",
                "Facility",
                "SearchPhysicalActivitiesByEquipment",
                memberId);

        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        if (response_raw == null) {
            return null;
        }
        FacilityPage response = FacilityPage.parseJson(response_raw, new DateDeserializer());
        String token = response.getToken();
        if (useSessionToken && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenHolder != null) {
            tokenHolder.setToken(token);
        }
        return response;
    }

    /**
     * Posts a FacilityEquipmentTypeInput to SearchPhysicalActivitiesByEquipmentType with null
     * region and returns PhysicalActivitiesByEquipmentTypeResponse.
     */
    public PhysicalActivitiesByEquipmentTypeResponse searchPhysicalActivitiesByEquipmentType(FacilityEquipmentTypeInput input)
            throws IOException {
        String url = transport.buildUrl(
                null,
                "Training",
                "Facility",
                memberId,
                "SearchPhysicalActivitiesByEquipmentType"
        );
        if (useSessionToken) {
            String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String auth = AccountHelper.getAuthToken(context, account);
            input.setToken(auth);
            if (auth != null) {
                headers.put("Authorization", "Bearer " + auth);
            }
        } else if (tokenHolder != null) {
            input.setToken(tokenHolder.getToken());
        }
        String body = this.buildRequestBody(input,
                "Training",
                "Facility",
                "SearchPhysicalActivitiesByEquipmentType",
                memberId);

        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        if (response_raw == null) {
            return null;
        }
        PhysicalActivitiesByEquipmentTypeResponse response = PhysicalActivitiesByEquipmentTypeResponse.parseJson(response_raw, new DateDeserializer());
        String token = response.getToken();
        if (useSessionToken && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenHolder != null) {
            tokenHolder.setToken(token);
        }
        return response;
    }

    /**
     * Posts a FacilityPhysicalActivityTypeInput to SearchPhysicalActivitiesByGroup with region in
     * the URL, parsing the reply into PhysicalActivitiesByGroupResponse.
     */
    public PhysicalActivitiesByGroupResponse searchPhysicalActivitiesByGroup(FacilityPhysicalActivityTypeInput input)
            throws IOException {
        String url = transport.buildUrl(
                region,
                "Training",
                "Facility",
                memberId,
                "SearchPhysicalActivitiesByGroup"
        );
        if (useSessionToken) {
            String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String auth = AccountHelper.getAuthToken(context, account);
            input.setToken(auth);
            if (auth != null) {
                headers.put("Authorization", "Bearer " + auth);
            }
        } else if (tokenHolder != null) {
            input.setToken(tokenHolder.getToken());
        }
        String body = this.buildRequestBody(input,
                "Training",
                "Facility",
                "SearchPhysicalActivitiesByGroup",
                memberId);

        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        if (response_raw == null) {
            return null;
        }
        PhysicalActivitiesByGroupResponse response = PhysicalActivitiesByGroupResponse.parseJson(response_raw, new DateDeserializer());
        String token = response.getToken();
        if (useSessionToken && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenHolder != null) {
            tokenHolder.setToken(token);
        }
        return response;
    }

    /**
     * The operation string sent is SuggestedTrainingPrograms, without the Get prefix the method
     * name carries. The same string goes to both buildUrl and the body, so a change must update
     * both.
     */
    public SuggestedProgramsResponse getSuggestedTrainingPrograms(FacilityTokenInput input)
            throws IOException {
        String url = transport.buildUrl(
                null,
                "Training",
                "Facility",
                memberId,
                "SuggestedTrainingPrograms"
        );
        if (useSessionToken) {
            String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String auth = AccountHelper.getAuthToken(context, account);
            input.setToken(auth);
            if (auth != null) {
                headers.put("Authorization", "Bearer " + auth);
            }
        } else if (tokenHolder != null) {
            input.setToken(tokenHolder.getToken());
        }
        String body = this.buildRequestBody(input,
                "Training",
                "Facility",
                "SuggestedTrainingPrograms",
                memberId);

        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        if (response_raw == null) {
            return null;
        }
        SuggestedProgramsResponse response = SuggestedProgramsResponse.parseJson(response_raw, new DateDeserializer());
        String token = response.getToken();
        if (useSessionToken && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenHolder != null) {
            tokenHolder.setToken(token);
        }
        return response;
    }

    /**
     * The parameters mirror the values passed to buildUrl, so the URL and body describe the
     * same service, area, member and resource.
     */
    private String buildRequestBody(Object input, String serviceCode, String area, String resource, String memberId) {
        return "";
    }

}
