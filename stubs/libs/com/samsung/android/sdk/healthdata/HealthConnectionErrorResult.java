// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.healthdata): why connecting to
// Samsung Health failed, and (when there is one) the action that resolves it.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class HealthConnectionErrorResult {

    public static final int CONNECTION_FAILURE = 1;
    public static final int PLATFORM_NOT_INSTALLED = 2;
    public static final int OLD_VERSION_PLATFORM = 4;
    public static final int PLATFORM_DISABLED = 6;
    public static final int USER_AGREEMENT_NEEDED = 9;

    static final String PLATFORM_PACKAGE = "com.sec.android.app.shealth";

    private final int errorCode;

    HealthConnectionErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** A missing, outdated or disabled Samsung Health can be resolved from its store page or settings. */
    public boolean hasResolution() {
        return errorCode == PLATFORM_NOT_INSTALLED || errorCode == OLD_VERSION_PLATFORM
                || errorCode == PLATFORM_DISABLED || errorCode == USER_AGREEMENT_NEEDED;
    }

    /** Opens the screen that resolves the error: the store page, or the app's settings page. */
    public void resolve(Activity activity) {
        if (!hasResolution()) {
            throw new IllegalStateException("No resolution for error " + errorCode);
        }
        Intent intent;
        if (errorCode == PLATFORM_NOT_INSTALLED || errorCode == OLD_VERSION_PLATFORM) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PLATFORM_PACKAGE));
        } else {
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + PLATFORM_PACKAGE));
        }
        activity.startActivity(intent);
    }

    @Override
    public String toString() {
        return "HealthConnectionErrorResult{errorCode=" + errorCode + "}";
    }
}
