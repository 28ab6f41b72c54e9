// Stand-in for OneSignal (com.onesignal): OSSharedPreferences over the app's SharedPreferences
// files (reachable once OneSignal.initWithContext has run; before that reads give the default and
// writes are dropped).
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

public class OSSharedPreferencesWrapper implements OSSharedPreferences {

    @Override
    public String getPreferencesName() {
        return OneSignal.PREFS_ONESIGNAL;
    }

    private static SharedPreferences prefs(String prefsName) {
        Context context = OneSignal.appContext;
        return context == null ? null : context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String prefsName, String key, String defValue) {
        SharedPreferences prefs = prefs(prefsName);
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    @Override
    public void saveString(String prefsName, String key, String value) {
        SharedPreferences prefs = prefs(prefsName);
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
