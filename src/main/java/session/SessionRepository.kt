package session

import android.content.Context

/**
 * The session state the app keeps on the device: the sign-in flow's stored data and whether the
 * user logged out. Clearing it ends the session locally; the account itself goes with the logout.
 */
class SessionRepository private constructor() {

    companion object {
        @JvmStatic
        val instance = SessionRepository()
    }

    /** Drops what the sign-in flow stored (the pending policy acceptance, the user being created). */
    fun clearSession(context: Context) {
        context.applicationContext.getSharedPreferences("login_core_data_store", Context.MODE_PRIVATE).edit().clear().commit()
        prefs(context).edit().clear().commit()
    }

    fun setLoggedOut(context: Context, loggedOut: Boolean) {
        prefs(context).edit().putBoolean("logged_out", loggedOut).commit()
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences("session", Context.MODE_PRIVATE)
}
