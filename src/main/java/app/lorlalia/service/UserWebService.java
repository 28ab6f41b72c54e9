/*
 * Wraps the user endpoints of a web API: each endpoint method attaches an auth token to its
 * request object, POSTs it through the shared requester to one "Core"/"User" endpoint, parses the
 * JSON reply with a matching parser, and saves any token the reply carries. The token source and
 * sink come from instance state, checked in a fixed order: the AuthTokenStore when useDeviceToken
 * is set, otherwise the Android Account through AccountHelper, otherwise the TokenHolder. On the
 * account path the methods also keep an Authorization "Bearer" value in the shared headers map.
 * Calls need no set order, but each one reads token state that the previous reply may have just
 * rewritten.
 */
package app.lorlalia.service;

import android.accounts.Account;
import android.content.Context;

import services.gateway.UserApi;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;

import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.AppFilterDeleteRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.AppFilterRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.BrandedFacilityRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.CalendarEventTokenRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.CalendarEventsQueryRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.ChainTokenRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.DomainTokenRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacebookLoginRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityAccessRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityDataDeletionRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityDetailsRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilitySettingsRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityStatusRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityTokenRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityUserStatusRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FeedbackRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.GooglePlusLoginRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.MergeUserRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.PictureUploadRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.TokenOnlyRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.TokenPayloadRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.UserConsentRequest;
import com.solnotor.lorlalia.sdk.android.core.service.user.input.UserProfileRequest;

import java.io.IOException;
import java.util.HashMap;

import app.json3.BooleanSuccessParser;
import app.json3.BooleanEnabledParser;
import app.json3.BooleanFlagParser;
import app.json3.BooleanParser;
import app.json3.BooleanResultParser;
import app.json3.BooleanStatusParser;
import app.json3.BooleanToggleParser;
import app.json3.EventParticipationParser;
import app.json3.MembershipResponseParser;
import app.json3.SocialProfilesParser;
import app.json3.FacilityUserParser;
import app.json3.TaskDoneStatusParser;
import app.json3.EventItemListParser;
import app.json3.StaffMemberListParser;
import app.json3.FacilityListParser;
import app.json3.FacilityUserActionsParser;
import app.json3.UserProfileAltParser;
import app.json3.StaffRolesParser;
import app.json3.StringParser;
import app.json3.StringValueParser;
import app.json3.ProfileDetailsParser;
import app.json3.UserProfileParser;
import app.json3.FacilityMemberListParser;

public class UserWebService  implements UserApi {

    /**
     * Last-resort token source and sink, used only when useDeviceToken is false and account is
     * null. The constructor leaves it null, and every use is guarded by a null check, so with no
     * holder the request token is simply left as the caller set it.
     */
    private TokenHolder tokenHolder;
    /**
     * Holds a single "Authorization" entry of the form "Bearer <token>". It is written on the
     * account path twice per call: before sending, if AccountHelper returns a token, and after
     * parsing, if the reply carries one. It is protected and shared by every call on this
     * instance, so a later call overwrites an earlier value.
     */
    protected HashMap<String, String> headers = new HashMap<>();
    /**
     * Builds each endpoint URL and performs the POST. The methods read the reply body from the
     * .token field of the object that execute or executeWithRetries returns, not from any parser.
     */
    public com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester requestClient;
    /**
     * Passed to AuthTokenStore and AccountHelper on every read and write of a token. No request
     * uses it directly.
     */
    private Context appContext;
    /**
     * Base handed to buildUrl by eight methods: saveExtendedData, getExtendedProfile,
     * getStaffContext, getCalendarEventParticipationData, fetchExtendedProfile, joinFacility,
     * sendNotifyEmail and unJoinFacility. Every other endpoint method passes null in its place, so
     * changing this value affects only those eight.
     */
    private String serverUrl;
    /**
     * Sent as the fourth buildUrl argument and as the last buildRequestBody argument on every
     * call. The methods never check it for null or empty.
     */
    private String apiKey;
    /**
     * When true, every method reads and writes tokens through AuthTokenStore and ignores both
     * account and tokenHolder. The constructor sets it false.
     */
    private boolean useDeviceToken;
    /**
     * When non-null and device mode is off, this selects the AccountHelper path, the only path
     * that also updates headers. When null, the methods fall through to tokenHolder.
     */
    private Account account;


    /**
     * Stores the collaborators as given, without null checks. A null requestClient or context only
     * fails later, at the first endpoint call.
     */
    public UserWebService(Context context, com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester requestClient, String defaultUrl, String apiKey, Account account) {
        this.requestClient = requestClient;
        this.appContext = context;
        this.serverUrl = defaultUrl;
        this.apiKey = apiKey;
        // Starting in non-device mode means the account argument, if non-null, decides where every
        // token comes from.
        this.useDeviceToken = false;
        this.account = account;
    }

    /**
     * Posts an AppFilterDeleteRequest to SaveExtendedData on serverUrl and returns the reply
     * parsed by BooleanSuccessParser. Every endpoint method below repeats the same four steps:
     * fill in the token, send, parse, then write back the reply token. Errors from the requester
     * surface as IOException, and a missing body yields null.
     */
    @Override
    public BooleanSuccessParser saveExtendedData(AppFilterDeleteRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(serverUrl, "Core", "User", apiKey, "SaveExtendedData");
        // The token must be set before toJson runs further down, because the request object is
        // serialized only then. Moving this block below the send would post whatever token the
        // request already held.
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            // With an account present, its token is used even when AccountHelper returns null, in
            // which case the request goes out with a null token.
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                // A null account token skips the header write, so an Authorization value left by
                // an earlier call stays in the map.
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                // Reached only with device mode off and no account. Without a holder, the request
                // keeps the token it arrived with.
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        // Computed after the token is set and handed to the requester as its final argument.
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "SaveExtendedData", apiKey);
        BooleanSuccessParser result = null;
        // execute sends the serialized request once as a POST, and only the .token field of its
        // result is read, treated as the JSON reply.
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        // Returning here also skips the token write-back below, so a call that gets no body leaves
        // every stored token unchanged.
        if (json == null) return null;
        // A new DateDeserializer is created for each call and passed to the parser together with
        // the raw JSON.
        result = BooleanSuccessParser.parse(json, new DateDeserializer());
        // The write-back below calls getToken on this object, so it relies on parse returning an
        // object whenever json is non-null.
        String token = result.getToken();
        // Write-back follows the same order as the read but also requires a non-null token on the
        // first two branches. For example, with device mode on, an account set and a null reply
        // token, both tests fail and the holder branch runs.
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                // The header is refreshed right after AccountHelper.setAuthToken2, so the map and
                // the account end up holding the same token.
                headers.put("Authorization", "Bearer " + token);
            } else {
                // Unlike the two branches above, this one does not check the token for null, so a
                // reply without a token passes null to setToken.
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a PictureUploadRequest to UploadPhoto with a null base instead of serverUrl and
     * returns StringValueParser. Token read and write-back are the same as in saveExtendedData.
     */
    @Override
    public StringValueParser uploadPhoto(PictureUploadRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "UploadPhoto");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                // AccountHelper is asked for the token on every call; this class caches nothing
                // from it except the header value.
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "UploadPhoto", apiKey);
        StringValueParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = StringValueParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts an AppFilterRequest to GetExtendedProfile on serverUrl and returns
     * SocialProfilesParser. This is one of two methods that take refreshHours and send through
     * executeWithRetries. fetchExtendedProfile hits the same endpoint with the same parser through
     * plain execute.
     */
    @Override
    public SocialProfilesParser getExtendedProfile(AppFilterRequest requestData, int refreshHours) throws IOException {
        String requestPath = requestClient.buildUrl(serverUrl, "Core", "User", apiKey, "GetExtendedProfile");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "GetExtendedProfile", apiKey);
        SocialProfilesParser result = null;
        // refreshHours is passed through unchanged; this class applies no range check, so zero or
        // negative values reach the requester as given.
        String json = requestClient.executeWithRetries(requestPath, requestData.toJson(), Method.POST, cacheKeyBase, refreshHours).token;
        if (json == null) return null;
        result = SocialProfilesParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a UserProfileRequest to SaveUserProfile with a null base and returns
     * UserProfileAltParser. That is a different parser from the one getUserProfile uses for the
     * UserProfile endpoint.
     */
    @Override
    public UserProfileAltParser saveUserProfile(UserProfileRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "SaveUserProfile");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "SaveUserProfile", apiKey);
        UserProfileAltParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        // As in every method here, getToken is called on this result right away, which would fail
        // if parse ever returned null for a non-null body.
        result = UserProfileAltParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a BrandedFacilityRequest to UserProfile with a null base and returns
     * UserProfileParser, sending through executeWithRetries with refreshHours.
     * getUserProfileLatest sends the same request to the same URL through execute.
     */
    @Override
    public UserProfileParser getUserProfile(BrandedFacilityRequest requestData, int refreshHours) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "UserProfile");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "UserProfile", apiKey);
        UserProfileParser result = null;
        String json = requestClient.executeWithRetries(requestPath, requestData.toJson(), Method.POST, cacheKeyBase, refreshHours).token;
        // The retry path ends the same way as execute: no body gives null, with no token written
        // back.
        if (json == null) return null;
        result = UserProfileParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    @Override
    public StaffRolesParser getStaffContext(FacilityStatusRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(serverUrl, "Core", "User", apiKey, "GetStaffContext");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "GetStaffContext", apiKey);
        StaffRolesParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = StaffRolesParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a UserConsentRequest to AcceptEndUserPolicyStatement with a null base and returns
     * StringParser. Token handling matches saveExtendedData, including a write-back whenever the
     * reply carries a token.
     */
    public StringParser acceptEndUserPolicyStatement(UserConsentRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "AcceptEndUserPolicyStatement");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "AcceptEndUserPolicyStatement", apiKey);
        StringParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = StringParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts this method's login request to its Assign endpoint with a null base and returns
     * BooleanParser. The same token order applies: device store, then account, then holder.
     */
    public BooleanParser assignFacebookProfile(FacebookLoginRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "AssignFacebookProfile");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "AssignFacebookProfile", apiKey);
        BooleanParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = BooleanParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Same flow as the method above, but it targets the other Assign endpoint and parses the reply
     * with BooleanFlagParser.
     */
    public BooleanFlagParser assignGooglePlusProfile(GooglePlusLoginRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "AssignGooglePlusProfile");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "AssignGooglePlusProfile", apiKey);
        BooleanFlagParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = BooleanFlagParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a DomainTokenRequest to Details with a null base and returns ProfileDetailsParser.
     */
    public ProfileDetailsParser getDetails(DomainTokenRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "Details");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "Details", apiKey);
        ProfileDetailsParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = ProfileDetailsParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a CalendarEventTokenRequest to GetCalendarEventParticipationData on serverUrl and
     * returns EventParticipationParser.
     */
    public EventParticipationParser getCalendarEventParticipationData(CalendarEventTokenRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(serverUrl, "Core", "User", apiKey, "GetCalendarEventParticipationData");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "GetCalendarEventParticipationData", apiKey);
        EventParticipationParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = EventParticipationParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a FacilityTokenRequest to GetEndUserMembership with a null base and returns
     * MembershipResponseParser.
     */
    public MembershipResponseParser getEndUserMembership(FacilityTokenRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "GetEndUserMembership");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "GetEndUserMembership", apiKey);
        MembershipResponseParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = MembershipResponseParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Same endpoint, URL and parser as getExtendedProfile, but it takes no refreshHours and sends
     * through execute rather than executeWithRetries.
     */
    public SocialProfilesParser fetchExtendedProfile(AppFilterRequest requestData) throws IOException {
        // Builds the same URL as getExtendedProfile, serverUrl included, so both methods change
        // together if that base changes.
        String requestPath = requestClient.buildUrl(serverUrl, "Core", "User", apiKey, "GetExtendedProfile");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "GetExtendedProfile", apiKey);
        SocialProfilesParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = SocialProfilesParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a FacilityDetailsRequest to GetFacilityUserData with a null base and returns
     * FacilityUserParser.
     */
    public FacilityUserParser getFacilityUserData(FacilityDetailsRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "GetFacilityUserData");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "GetFacilityUserData", apiKey);
        FacilityUserParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = FacilityUserParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a TokenOnlyRequest to GetUsersThatCanBeMySelf with a null base and returns
     * FacilityMemberListParser. The only field this method sets on the request is the token.
     */
    public FacilityMemberListParser getUsersThatCanBeMySelf(TokenOnlyRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "GetUsersThatCanBeMySelf");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "GetUsersThatCanBeMySelf", apiKey);
        FacilityMemberListParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = FacilityMemberListParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a FacilityUserStatusRequest to JoinFacility on serverUrl and returns
     * BooleanResultParser.
     */
    public BooleanResultParser joinFacility(FacilityUserStatusRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(serverUrl, "Core", "User", apiKey, "JoinFacility");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "JoinFacility", apiKey);
        BooleanResultParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = BooleanResultParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a MergeUserRequest to MergeUserByUser with a null base and returns
     * BooleanStatusParser. Any token in the reply replaces the stored one, so the next call on
     * this instance reads whatever this reply stored.
     */
    public BooleanStatusParser mergeUserByUser(MergeUserRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "MergeUserByUser");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "MergeUserByUser", apiKey);
        BooleanStatusParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = BooleanStatusParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a CalendarEventsQueryRequest to MyCalendarEvents with a null base and returns
     * EventItemListParser.
     */
    public EventItemListParser getMyCalendarEvents(CalendarEventsQueryRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "MyCalendarEvents");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "MyCalendarEvents", apiKey);
        EventItemListParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = EventItemListParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a TokenPayloadRequest to MyCoaches with a null base and returns StaffMemberListParser.
     */
    public StaffMemberListParser getMyCoaches(TokenPayloadRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "MyCoaches");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "MyCoaches", apiKey);
        StaffMemberListParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = StaffMemberListParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a ChainTokenRequest to MyFacilities with a null base and returns FacilityListParser.
     */
    public FacilityListParser getMyFacilities(ChainTokenRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "MyFacilities");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "MyFacilities", apiKey);
        FacilityListParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = FacilityListParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Path segment is "NordeLioActions".
     */
    public FacilityUserActionsParser getNordeLioActions(FacilityAccessRequest requestData) throws IOException {
        // Sends a FacilityAccessRequest with a null base and returns FacilityUserActionsParser,
        // using the usual token read and write-back.
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "NordeLioActions");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "NordeLioActions", apiKey);
        FacilityUserActionsParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = FacilityUserActionsParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Writes settings and returns them parsed as TaskDoneStatusParser.
     */
    public TaskDoneStatusParser saveFacilityUserPrivacySettings(FacilitySettingsRequest requestData) throws IOException {
        // Sends a FacilitySettingsRequest with a null base. The token handling is unchanged from
        // the other methods.
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "SaveFacilityUserPrivacySettings");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "SaveFacilityUserPrivacySettings", apiKey);
        TaskDoneStatusParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = TaskDoneStatusParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a FeedbackRequest to SendNotifyEmail on serverUrl and returns BooleanEnabledParser.
     */
    public BooleanEnabledParser sendNotifyEmail(FeedbackRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(serverUrl, "Core", "User", apiKey, "SendNotifyEmail");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "SendNotifyEmail", apiKey);
        BooleanEnabledParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = BooleanEnabledParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Posts a FacilityDataDeletionRequest to UnJoinFacility on serverUrl and returns
     * BooleanToggleParser.
     */
    public BooleanToggleParser unJoinFacility(FacilityDataDeletionRequest requestData) throws IOException {
        String requestPath = requestClient.buildUrl(serverUrl, "Core", "User", apiKey, "UnJoinFacility");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "UnJoinFacility", apiKey);
        BooleanToggleParser result = null;
        // A token in the reply is written back like any other reply, even though this call leaves
        // a facility.
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = BooleanToggleParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    /**
     * Same request type, URL and parser as getUserProfile, but sent once through execute with no
     * refreshHours.
     */
    public UserProfileParser getUserProfileLatest(BrandedFacilityRequest requestData) throws IOException {
        // Uses a null base and the UserProfile segment, matching getUserProfile exactly.
        String requestPath = requestClient.buildUrl(null, "Core", "User", apiKey, "UserProfile");
        if(useDeviceToken) {
            requestData.setToken(AuthTokenStore.readAuthToken(appContext));
        } else {
            if (account != null) {
                String accountToken = AccountHelper.getAuthToken(appContext, account);
                requestData.setToken(accountToken);
                if (accountToken != null) headers.put("Authorization", "Bearer " + accountToken);
            } else {
                if (tokenHolder != null) {
                    requestData.setToken(tokenHolder.getToken());
                }
            }
        }
        String cacheKeyBase = buildRequestBody(requestData, "Core", "User", "UserProfile", apiKey);
        UserProfileParser result = null;
        String json = requestClient.execute(requestPath, requestData.toJson(), Method.POST, cacheKeyBase).token;
        if (json == null) return null;
        result = UserProfileParser.parse(json, new DateDeserializer());
        String token = result.getToken();
        if(useDeviceToken && token != null) {
            AuthTokenStore.writeAuthToken(appContext, token);
        } else {
            if (account != null && token != null) {
                AccountHelper.setAuthToken2(appContext, account, token);
                headers.put("Authorization", "Bearer " + token);
            } else {
                if (tokenHolder != null) {
                    tokenHolder.setToken(token);
                }
            }
        }
        return result;
    }

    // Always yields an empty key; the arguments are not used.
    private String buildRequestBody(Object requestData, String module, String controllerName, String method, String apiKey) {
        // Every endpoint method calls this after setting the request token and passes the result
        // to the requester as its last argument. Changing what it returns changes that argument
        // for all of them at once.
        return "";
    }
}
