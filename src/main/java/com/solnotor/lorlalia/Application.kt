package com.solnotor.lorlalia

import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import com.onesignal.OneSignal
import com.solnotor.lorlalia.kinectivefitnessclub.R
import constants.FacilityConstants
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * The app's Application (named in the manifest). The Initializer content provider has already set
 * up the SDK when onCreate runs.
 */
class Application : android.app.Application() {

    companion object {
        /** The Realm configuration of the app's own stores, built in onCreate. */
        lateinit var realmConfig: RealmConfiguration

        val instance: RealmConfiguration
            get() = realmConfig
    }

    override fun onCreate() {
        super.onCreate()
        // Realm.init is repeated here so the configuration can be built even where no provider ran.
        Realm.init(this)
        realmConfig = RealmConfiguration.Builder().build()

        OneSignal.initWithContext(this)
        AnalyticsTracker.initialize(this)
        app.ui.RatingPromptManager.getOrCreate(this)

        // The build's facility flags and colours; a restored or stored selection overrides them.
        FacilityConstants.isCustomApp = resources.getBoolean(R.bool.is_custom_app)
        FacilityConstants.isDevelopment = resources.getBoolean(R.bool.debug)
        FacilityConstants.primaryColor = ContextCompat.getColor(this, R.color.color_facility_primary)
        FacilityConstants.secondaryColor = ContextCompat.getColor(this, R.color.color_facility_secondary)
    }
}
