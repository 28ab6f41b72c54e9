/*
 * Wraps Firebase for two jobs: saving an incoming dynamic link for later use, and loading this
 * app's remote configuration as JSON. retrieveDynamicLink stores the link through
 * DynamicLinksPreferences, and getSavedUri and clearSavedUri read and remove it there.
 * fetchAppRemoteConfig returns a new LiveData at once and later sets it to one success or one
 * error when the fetch completes.
 */
package remoteconfig

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.AppRemoteConfig
import app.network.Resource2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import dynamiclinks.DynamicLinksPreferences

object AppRemoteConfigRepository {
    fun retrieveDynamicLink(activity: Activity) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(activity.intent)
                .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                    var deepLink: Uri? = null
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.link
                        if (deepLink != null)
                            DynamicLinksPreferences.setDynamicLinksData(activity, deepLink)
                    }
                }
    }

    fun clearSavedUri(context: Context) {
        DynamicLinksPreferences.clearDynamicLinksData(context)
    }

    fun getSavedUri(context: Context): Uri? {
        return DynamicLinksPreferences.getDynamicLinksData(context)
    }

    fun fetchAppRemoteConfig(packageName: String) : LiveData<Resource2<AppRemoteConfig>> {
        val resultLiveData = MutableLiveData<Resource2<AppRemoteConfig>>()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Fetches time out after 10 seconds. A fetch within 60 seconds of the previous one uses
        // the cached values instead of contacting the server.
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setFetchTimeoutInSeconds(10).setMinimumFetchIntervalInSeconds(60).build())

        remoteConfig.fetchAndActivate().addOnCompleteListener {
            // Any fetch or activate failure ends in an error resource and skips reading the
            // config.
            if (it.exception != null) {
                resultLiveData.setValue(Resource2.errorFrom(it.exception!!))
                return@addOnCompleteListener
            }

            // The key is android_ plus the package name with its dots removed; for example,
            // com.example.app gives android_comexampleapp.
            val configString = remoteConfig.getString("android_" + packageName.replace(".", ""));

            try {
                // A blank value is reported as an error. JSON that makes Gson throw is caught
                // below and also reported as an error.
                if (configString.isNotBlank()) {
                    val retrievedConfig = Gson().fromJson(configString, AppRemoteConfig::class.java)
                    resultLiveData.setValue(Resource2.success(retrievedConfig))
                } else {
                    resultLiveData.setValue(Resource2.errorFrom(RuntimeException("AppRemoteConfig string data not retrieved by fetchRemoteConfigLiveData()")))
                }
            } catch (ex: Exception) {
                resultLiveData.setValue(Resource2.errorFrom(ex))
            }
        }

        return resultLiveData
    }
}
