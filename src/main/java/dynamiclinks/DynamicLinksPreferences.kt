/*
 * Stores a facility id and a dynamic link URI in one private SharedPreferences file named
 * PREFERENCES_DYNAMIC_LINKS, each under its own key. Every method reopens that file by name
 * instead of caching it, so the methods can be called in any order. Getters return null when a key
 * was never set or has been cleared. Setters and clears use the androidx edit extension, which
 * applies changes asynchronously by default.
 */
package dynamiclinks

import android.content.Context
import android.net.Uri
import androidx.core.content.edit

object DynamicLinksPreferences {

    /**
     * Removes only FACILITY_ID and leaves any stored dynamic link untouched.
     */
    fun clearFacilityId(context: Context) {
        val preferences = context.getSharedPreferences("PREFERENCES_DYNAMIC_LINKS", Context.MODE_PRIVATE)
        preferences.edit {
            remove("FACILITY_ID")
        }
    }

    /**
     * Removes only DYNAMIC_LINKS_DATA and leaves the facility id in place.
     */
    fun clearDynamicLinksData(context: Context) {
        val preferences = context.getSharedPreferences("PREFERENCES_DYNAMIC_LINKS", Context.MODE_PRIVATE)
        preferences.edit {
            remove("DYNAMIC_LINKS_DATA")
        }
    }

    fun getFacilityId(context: Context) : String? {
            val preferences = context.getSharedPreferences(
                "PREFERENCES_DYNAMIC_LINKS", Context.MODE_PRIVATE
            )
            return preferences.getString("FACILITY_ID", null)
    }

    fun getDynamicLinksData(context: Context) : Uri? {
        val preferences = context.getSharedPreferences(
            "PREFERENCES_DYNAMIC_LINKS", Context.MODE_PRIVATE
        )
        val uriString = preferences.getString("DYNAMIC_LINKS_DATA", null)
        // The stored string is parsed back into a Uri only when it is present, so a missing key
        // yields null rather than an empty Uri.
        return uriString?.let { uri ->
            Uri.parse(uri)
        }
    }

    fun setDynamicLinksData(context: Context, link: Uri) {
        val preferences = context.getSharedPreferences(
            "PREFERENCES_DYNAMIC_LINKS", Context.MODE_PRIVATE
        )
        preferences.edit {
            // The link is stored as its string form, which getDynamicLinksData parses back into a
            // Uri.
            putString("DYNAMIC_LINKS_DATA", link.toString())
        }
    }

    fun setFacilityId(context: Context, facilityId: String) {
        val preferences = context.getSharedPreferences(
            "PREFERENCES_DYNAMIC_LINKS", Context.MODE_PRIVATE
        )
        preferences.edit {
            putString("FACILITY_ID", facilityId)
        }
    }
}
