/*
 * Keeps one lazily built object per feature interface in a shared map, keyed by that interface's
 * class name. Each getter passes its key and a string resource to getOrCreateInstance. On a miss,
 * that method reads an implementation class name from the resource, builds the object by
 * reflection, stores it and only then calls onCreate with the caller's context. On a hit, it
 * returns the stored object and does not call onCreate again. The alias methods and the instance
 * and components accessors reach the same cache, and the clear methods drop one entry or all of
 * them, so the next getter call builds a new object.
 */
package reflection

import android.content.Context
import android.util.Log
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.auth.logout.data.LogoutInterface
import com.solnotor.lorlalia.v2.features.classes.shared.data.CalendarEventInterface
import com.solnotor.lorlalia.v2.features.facility.data.FacilityInterface
import com.solnotor.lorlalia.v2.features.home.data.HomeInterface
import com.solnotor.lorlalia.v2.features.home.fendavia.data.FendaViaInterface
import com.solnotor.lorlalia.v2.features.home.mymovement.data.MyMovementInterface
import com.solnotor.lorlalia.v2.features.home.other.data.OtherInterface
import com.solnotor.lorlalia.v2.features.services.book.data.ServiceBookingInterface
import com.solnotor.lorlalia.v2.features.services.details.data.ServiceDetailsInterface
import com.solnotor.lorlalia.v2.features.splash.data.SplashInterface
import com.solnotor.lorlalia.v2.features.thirdparties.apps.data.ThirdPartiesAppsInterface

/**
 * Creates Interface Object to Use onCreate() method.
 */
internal class AppComponents {
    /**
     * All state lives in the companion, so every caller shares one map whether it goes through
     * AppComponents or an instance of it.
     */
    companion object {
        //DECLARE ALL INSTANCES HERE
        private val instances: MutableMap<String, BaseView> = mutableMapOf()

        //DECLARE ALL FEATURES NAME HERE
        private val homeName = HomeInterface::class.java.name
        /**
         * These names serve only as map keys and in the log text of removeInstance. The class that
         * is actually loaded is named by a string resource instead.
         */
        private val fendaViaName = FendaViaInterface::class.java.name
        private val myMovementName = MyMovementInterface::class.java.name
        private val otherName = OtherInterface::class.java.name
        private val facilityName = FacilityInterface::class.java.name
        private val serviceDetailsName = ServiceDetailsInterface::class.java.name
        private val serviceBookingName = ServiceBookingInterface::class.java.name
        private val calendarEventName = CalendarEventInterface::class.java.name
        private val splashName = SplashInterface::class.java.name
        private val logoutName = LogoutInterface::class.java.name
        private val thirdPartiesAppsName = ThirdPartiesAppsInterface::class.java.name

        //CREATE INSTANCE
        private fun <T> createInstance(className: String): T {
            // The class must have a public no-argument constructor, and reflection failures
            // propagate to the getter's caller. T is erased, so the cast does not check the type
            // here, and a wrong class only fails later when the object is used as the requested
            // type.
            return Class.forName(className).newInstance() as T
        }

        //GET INSTANCE
        private fun <T : BaseView> getOrCreateInstance(context: Context, name: String, stringId: Int): T {
            val instance: T
            if (instances.containsKey(name)) {
                instance = instances[name] as T
            } else {
                // The resource chooses which implementation is loaded, so changing the class means
                // changing the string resource, not this code.
                val classNameI = context.getString(stringId)
                instance = createInstance(classNameI)
                // The object is stored before onCreate, so a call to the same getter made from
                // inside onCreate finds it and does not build a second one.
                instances[name] = instance
                // onCreate runs once per cached object, with the first caller's context. Contexts
                // passed by later callers are ignored until the entry is cleared.
                instance.onCreate(context)
            }
            return instance
        }

        /**
         * For example, the first call misses on homeName, loads the class named by
         * lorlalia_factory_home_interface and calls onCreate. A second call returns that same
         * object without calling onCreate.
         */
        fun getHomeInterface(context: Context): HomeInterface {
            return getOrCreateInstance<HomeInterface>(
                context,
                homeName,
                R.string.lorlalia_factory_home_interface
            )
        }

        /**
         * The key is the FendaViaInterface name, but the implementation class is read from
         * lorlalia_factory_facility_area_interface.
         */
        fun getFendaViaInterface(context: Context): FendaViaInterface {
            return getOrCreateInstance<FendaViaInterface>(
               context,
                fendaViaName,
                R.string.lorlalia_factory_facility_area_interface
            )
        }

        fun getMyMovementInterface(context: Context): MyMovementInterface {
            return getOrCreateInstance<MyMovementInterface>(
                context,
                myMovementName,
                R.string.lorlalia_factory_mymovement_interface
            )
        }

        fun getOtherInterface(context: Context): OtherInterface {
            return getOrCreateInstance<OtherInterface>(
                context,
                otherName,
                R.string.lorlalia_factory_other_interface
            )
        }

        fun getFacilityInterface(context: Context): FacilityInterface {
            return getOrCreateInstance<FacilityInterface>(
                context,
                facilityName,
                R.string.lorlalia_factory_facility_interface
            )
        }

        fun getServiceDetailsInterface(context: Context): ServiceDetailsInterface {
            return getOrCreateInstance<ServiceDetailsInterface>(
                context,
                serviceDetailsName,
                R.string.lorlalia_factory_service_details_interface
            )
        }

        fun getServiceBookingInterface(context: Context): ServiceBookingInterface {
            return getOrCreateInstance<ServiceBookingInterface>(
                context,
                serviceBookingName,
                R.string.lorlalia_factory_service_booking_interface
            )
        }

        fun getCalendarEventInterface(context: Context): CalendarEventInterface {
            return getOrCreateInstance<CalendarEventInterface>(
                context,
                calendarEventName,
                R.string.lorlalia_factory_calendar_event_interface
            )
        }

        fun getSplashInterface(context: Context): SplashInterface {
            return getOrCreateInstance<SplashInterface>(
                context,
                splashName,
                R.string.lorlalia_factory_splash_interface
            )
        }

        fun getLogoutInterface(context: Context): LogoutInterface {
            return getOrCreateInstance<LogoutInterface>(
                context,
                logoutName,
                R.string.lorlalia_factory_logout_interface
            )
        }

        fun getThirdPartiesAppsInterface(context: Context): ThirdPartiesAppsInterface {
            return getOrCreateInstance<ThirdPartiesAppsInterface>(
                context,
                thirdPartiesAppsName,
                R.string.lorlalia_factory_third_parties_app_interface
            )
        }

        /** The factory itself, for callers that reach it through an instance. */
        val instance: AppComponents.Companion
            get() = this

        /**
         * Returns the same companion object as instance.
         */
        val components: AppComponents.Companion
            get() = this

        // The create/provide names hand out the same cached instance as the getters, so a screen
        // and its fragments share one implementation.
        fun createHomeInterface(context: Context): HomeInterface = getHomeInterface(context)

        fun createFendaVia(context: Context): FendaViaInterface = getFendaViaInterface(context)

        fun createFacilityInterface(context: Context): FacilityInterface = getFacilityInterface(context)

        /**
         * Both this and facilityInterface return the entry stored under facilityName, the same
         * object that createFacilityInterface and getFacilityInterface return.
         */
        fun createJoinFacility(context: Context): FacilityInterface = getFacilityInterface(context)

        fun facilityInterface(context: Context): FacilityInterface = getFacilityInterface(context)

        fun provideLogoutInterface(context: Context): LogoutInterface = getLogoutInterface(context)

        fun provideCalendarEventInterface(context: Context): CalendarEventInterface =
            getCalendarEventInterface(context)

        //REMOVE INSTANCE
        /**
         * Drops every cached instance, so none keeps the context it was created with; the next
         * getter call builds a new one.
         */
        fun clear() {
            Log.d("ReflectionFactory", "clear all")
            instances.clear()
        }

        /**
         * Has exactly the same effect as clear, including the log line.
         */
        fun release() = clear()

        /**
         * After removal, the next getHomeInterface call builds a new object and calls onCreate
         * again with that call's context.
         */
        fun clearHome() {
            removeInstance(homeName)
        }

        fun clearFendaVia() {
            removeInstance(fendaViaName)
        }

        fun clearMyMovement() {
            removeInstance(myMovementName)
        }

        fun clearOther() {
            removeInstance(otherName)
        }

        fun clearFacility() {
            removeInstance(facilityName)
        }

        fun clearServiceDetails() {
            removeInstance(serviceDetailsName)
        }

        fun clearServiceBooking() {
            removeInstance(serviceBookingName)
        }

        fun clearCalendarEvent() {
            removeInstance(calendarEventName)
        }

        fun clearSplash() {
            removeInstance(splashName)
        }

        fun clearLogout() {
            removeInstance(logoutName)
        }

        fun clearThirdPartiesApps() {
            removeInstance(thirdPartiesAppsName)
        }

        /**
         * Removing a key that is not present changes nothing but still logs. No method is called
         * on the removed object, so it gets no teardown notice.
         */
        private fun removeInstance(key: String) {
            Log.d("ReflectionFactory", "clear $key")
            instances.remove(key)
        }
    }
}
