// Stand-in for OneSignal (com.onesignal): OneSignal's view of its SharedPreferences, by file name
// and key.
package com.onesignal;

public interface OSSharedPreferences {

    /** The name of OneSignal's preferences file. */
    String getPreferencesName();

    String getString(String prefsName, String key, String defValue);

    void saveString(String prefsName, String key, String value);
}
