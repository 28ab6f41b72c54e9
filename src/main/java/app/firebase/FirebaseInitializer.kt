/*
 * Wraps Firebase setup: prepare does nothing, initialize sets up the default FirebaseApp.
 */
package app.firebase

import android.content.Context
import com.google.firebase.FirebaseApp

class FirebaseInitializer {
    fun prepare(context: Context) {
    }

    fun initialize(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
