package startup

import android.content.Context
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient
import io.realm.Realm

/**
 * The SDK set-up that must stand before anything runs, even before Application.onCreate: it is
 * called by the Initializer content provider at process start.
 */
object ApplicationInitializer {

    fun initialize(context: Context) {
        // Realm.init has to come before any RealmConfiguration is built.
        Realm.init(context)
        // The legacy signed RPC client: its service address, the app and client it calls for,
        // and the key its requests are signed with.
        BaseHttpClient.serviceAddress = context.getString(R.string.lorlalia_service_address)
        BaseHttpClient.appId = context.getString(R.string.lorlalia_app_id)
        BaseHttpClient.clientId = context.getString(R.string.lorlalia_client)
        BaseHttpClient.sha1Key = context.getString(R.string.lorlalia_api_customerkey)
        // The workout engine's own Realm and the async operations its screens start.
        app.workout4.WorkoutEngineInitializer.initialize(context)
        // The equipment catalogue's Realm and its operations, used by the equipment sync at start.
        app.storage.config.EquipmentRealmSetup.init(context)
    }
}
