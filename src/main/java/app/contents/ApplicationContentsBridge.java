/*
 * Runs a remote fetch of application contents as an asynchronous operation. requestContents packs
 * the eq code, category and content type into a Bundle and asks the presenter to start the
 * operation named "GetApplicationContentsOp". execute reads the same keys back and sends them as
 * request fields through a service built for the saved account. It returns a Bundle holding the
 * contents or the errors as JSON.
 */
package app.contents;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.ContentResponse;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.SyncRequest;

import java.io.IOException;
import java.util.HashMap;

import app.auth.AccountHelper;
import app.request.RequestFactory;
import app.lorlalia.service.RemoteApplicationService;
import asyncop.ActivityPresenter;
import asyncop.AsyncOperation;

public class ApplicationContentsBridge extends AsyncOperation {
    /**
     * Returns the int that presenter.startOperation gives back; the three argument keys must match
     * the ones execute reads.
     */
    public static int requestContents(ActivityPresenter presenter, String category, String contentType, int eqCode) {
        Bundle args = new Bundle();
        args.putInt("args_eq_code", eqCode);
        args.putString("args_category", category);
        args.putString("args_content_type", contentType);

        return presenter.startOperation("GetApplicationContentsOp", args);
    }

    @Override
    public Bundle execute(Context context, Bundle args) {
        Account account = AccountHelper.getSavedAccount(context);
        RemoteApplicationService service = RequestFactory.getInstance(context)
                .createAppRequest(account);


        // A missing "args_eq_code" key reads as 0 through Bundle.getInt.
        int eqCode = args.getInt("args_eq_code");
        String category = args.getString("args_category");
        String contentType = args.getString("args_content_type");

        // Field names are sent exactly as written, mixed capitalisation included.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("Category", category);
        parameters.put("contentType", contentType);
        parameters.put("EqCode", String.valueOf(eqCode));

        // Category and content type are echoed before the call, so they are present even when the
        // request throws.
        Bundle result = new Bundle();
        result.putString("result_category", category);
        result.putString("result_content_type", contentType);
        try {

            ApiResponse<ContentResponse> response = service.getApplicationContents(
                    new SyncRequest().setRequestFields(parameters));

            // A response adds either "result_contents" or "errors", never both; an IOException
            // adds neither.
            if (response.getData() != null) {
                String jsonItem = new Gson().toJson(response.getData().getContents());
                result.putString("result_contents", jsonItem);
            }
            else {
                String json = new Gson().toJson(response.getErrors());
                result.putString("errors", json);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
