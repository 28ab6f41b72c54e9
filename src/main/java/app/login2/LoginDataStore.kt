/*
 * Stores login data in a private SharedPreferences file: a flag for whether the user must accept
 * the policy, and the current user serialized to JSON with Gson.
 */
package app.login2

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel

class LoginDataStore(
    context: Context
) {

    companion object
    /**
     * Uses the application context, so the store keeps no reference to the Context it was built
     * with.
     */
    private val preferences =
        context.applicationContext.getSharedPreferences("login_core_data_store", Context.MODE_PRIVATE)

    fun clearPolicy() {
        preferences.edit().remove("UserMustAcceptPolicy").apply()
    }

    fun isMustAcceptPolicy(): Boolean {
        // Reads false when the flag was never set or was removed by clearPolicy.
        return preferences.getBoolean("UserMustAcceptPolicy", false)
    }

    fun saveUser(leadModel: UserModel) {
        val user = Gson().toJson(leadModel)
        // An empty serialization result is not written, leaving any earlier stored user in place.
        if (user.isNullOrEmpty()) {
            return
        }

        // apply() writes to disk asynchronously, and each save replaces the previous JSON under
        // the same key.
        preferences.edit()
            .putString("key_user_created", user)
            .apply()
    }

    fun setMustAcceptPolicy() {
        preferences.edit()
            .putBoolean("UserMustAcceptPolicy", true)
            .apply()
    }
}
