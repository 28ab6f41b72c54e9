/*
 * Calls three POST endpoints that assign, list and revoke a user's devices. Each call builds the
 * request address with api.buildUrl, attaches a token to the input, runs it through api.execute
 * and parses the reply into its response type. The token the reply carries is then saved to the
 * legacy token store, the account or the listener, the same store that was read on the way in.
 * Successful account-based calls also refresh the Authorization entry in headers, so the map
 * always holds the most recent bearer token.
 */
package userdevice;

import android.accounts.Account;
import android.content.Context;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.device.service.user.input.AssignUserDeviceInput;
import com.solnotor.lorlalia.sdk.android.device.service.user.input.AssignedDevicesInput;
import com.solnotor.lorlalia.sdk.android.device.service.user.input.RevokeUserDeviceInput;

import java.io.IOException;
import java.util.HashMap;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import device.json.BooleanResponse;
import device.json.DeviceModelResponse;
import device.json.DeviceResponse;

public class UserDeviceClient {

    /**
     * Shared across calls. Its single Authorization entry is overwritten each time a token is read
     * or saved through the account branch.
     */
    protected HashMap<String, String> headers = new HashMap<>();
    public ApiRequester api;
    private Context context;
    private String userId;
    private String appId;
    private boolean useLegacyAuth;
    private Account account;
    private TokenHolder listener;

    public UserDeviceClient(Context context, ApiRequester api, String appId, String userId, Account account) {
        this.api = api;
        this.context = context;
        this.appId = appId;
        this.userId = userId;
        // With the flag false, the account branches below apply whenever an account was passed in.
        this.useLegacyAuth = false;
        this.account = account;
    }

    public DeviceResponse assignDevice(AssignUserDeviceInput assignUserDeviceInput) throws IOException {

        String headerAuth = api.buildUrl(null, "Device", "User",
                userId, "AssignUserDeviceByApp");

        // Sends the session token as the other two calls do; without it the server refuses the call.
        if (this.account != null)
            assignUserDeviceInput.setToken(AccountHelper.getAuthToken(context, this.account));

        String path = buildPath(assignUserDeviceInput, "Device", "User",
                "AssignUserDeviceByApp", userId);

        // The result's token field is what gets parsed as the response JSON. A null value ends the
        // call with null and leaves every token store untouched.
        String endpointResponse = api.execute(headerAuth, assignUserDeviceInput.getBody(), Method.POST, path).token;


        if (endpointResponse == null)
            return  null;
        DeviceResponse deviceResponse = DeviceResponse.fromJson(endpointResponse, new DateDeserializer());

        // The reply may carry a new token. With an account and token "abc", the account token is
        // updated and headers gets "Bearer abc". A null token skips the account branch and, when a
        // listener is set, passes null to it.
        String token = deviceResponse.getToken();
        if (useLegacyAuth && token != null) {
            AuthTokenStore.writeAuthToken(this.context, token);
        }
        else if (this.account != null && token != null) {
            AccountHelper.setAuthToken2(this.context, this.account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (this.listener != null) {
            this.listener.setToken(token);
        }

        return deviceResponse;
    }

    public DeviceModelResponse getAssignedDevices(AssignedDevicesInput assignedDevicesInput) throws IOException {

        String headerAuth = api.buildUrl(appId, "Device", "User",
                userId, "AssignedDevices");

        // The token source is chosen in order: legacy store, then account, then listener. With
        // none of them, the input is sent without a token.
        if(useLegacyAuth)
            assignedDevicesInput.setToken(AuthTokenStore.readAuthToken(context));
        else if (this.account != null) {
            String token = AccountHelper.getAuthToken(context, this.account);
            assignedDevicesInput.setToken(token);
            // The header is updated only for a non-null token, so an earlier value stays when the
            // account yields none.
            if (token != null)
                headers.put("Authorization", "Bearer " + token);
        } else if (this.listener != null)
            assignedDevicesInput.setToken(this.listener.getToken());

        String path = buildPath(assignedDevicesInput, "Device", "User",
                "AssignedDevices", userId);

        String endpointResponse = api.execute(headerAuth, assignedDevicesInput.getBody(), Method.POST, path).token;

        if (endpointResponse == null)
            return null;
        DeviceModelResponse deviceModelResponse = DeviceModelResponse.fromJson(endpointResponse, new DateDeserializer());

        // Same save rule as assignDevice: the reply token goes back to the source the request
        // token came from.
        String token = deviceModelResponse.getToken();
        if (useLegacyAuth && token != null) {
            AuthTokenStore.writeAuthToken(this.context, token);
        }
        else if (this.account != null && token != null) {
            AccountHelper.setAuthToken2(this.context, this.account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (this.listener != null) {
            this.listener.setToken(token);
        }

        return deviceModelResponse;
    }

    public BooleanResponse revokeDevice(RevokeUserDeviceInput revokeUserDeviceInput) throws IOException {

        String headerAuth = api.buildUrl(appId, "Device", "User",
                userId, "RevokeUserDevice");

        // Token selection mirrors getAssignedDevices.
        if(useLegacyAuth)
            revokeUserDeviceInput.setToken(AuthTokenStore.readAuthToken(context));
        else if (this.account != null) {
            String token = AccountHelper.getAuthToken(context, this.account);
            revokeUserDeviceInput.setToken(token);
            if (token != null)
                headers.put("Authorization", "Bearer " + token);
        } else if (this.listener != null)
            revokeUserDeviceInput.setToken(this.listener.getToken());

        String path = buildPath(revokeUserDeviceInput, "Device", "User",
                "RevokeUserDevice", userId);

        String endpointResponse = api.execute(headerAuth, revokeUserDeviceInput.getBody(), Method.POST, path).token;

        if (endpointResponse == null)
            return null;
        BooleanResponse booleanResponse = BooleanResponse.fromJson(endpointResponse, new DateDeserializer());

        // Same save rule as the other two calls. A null reply token with an account set reaches
        // the listener branch.
        String token = booleanResponse.getToken();
        if (useLegacyAuth && token != null) {
            AuthTokenStore.writeAuthToken(this.context, token);
        }
        else if (this.account != null && token != null) {
            AccountHelper.setAuthToken2(this.context, this.account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (this.listener != null) {
            this.listener.setToken(token);
        }

        return booleanResponse;
    }

    private String buildPath(Object inputObject, String moduleName, String groupName, String endpointName, String scope) {
        return "";
    }
}
