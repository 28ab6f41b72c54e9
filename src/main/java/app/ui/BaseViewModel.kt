/*
 * Gives subclasses lazily built data repositories, one per kind, most pairing local storage with a
 * remote service. A getter builds its repository from the Context it receives on the first call
 * and then returns the stored instance, ignoring the Context it is passed from then on. onCleared
 * drops every reference when the view model is cleared. Most parts get the application context,
 * but the measures, payments and workout parts get the Context exactly as passed.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import app.calendar.service.ServiceService
import app.calendar4.CalendarEventRepository
import app.calendar4.CalendarFilterRepository
import app.facility.FacilityRepository
import app.facility3.FacilityService
import app.notifications.MoreItemsSource
import app.meet.MeetService
import app.notifications.NotificationsRepository
import app.remote.training.TrainingApi
import app.ui4.CalendarEventService
import app.ui4.SimpleListener
import app.user.UserService
import io.LorlaLiaUserRepository
import app.workout.WorkoutRepository
import biometrics.service.BiometricsApi
import com.solnotor.lorlalia.meet.local.MeetStorage
import com.solnotor.lorlalia.myprogress.data.local.MeasuresStorage
import com.solnotor.lorlalia.payments.local.PaymentsStorage
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.calendar.local.CalendarEventStorage
import com.solnotor.lorlalia.v2.data.calendar.local.FiltersStorage
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.notifications.local.NotificationsStorage
import com.solnotor.lorlalia.v2.data.services.local.ServiceStorage
import com.solnotor.lorlalia.v2.data.training.workout.local.WorkoutStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import measures.MeasuresRepository
import payments.PaymentsRepository
import payments2.PaymentsService
import services.repository.ServiceRepository
import meet.MeetRepository

open class BaseViewModel : ViewModel() {

    /**
     * Each field stays null until its getter runs and is set back to null in onCleared; the
     * getters are protected, so only subclasses create these repositories.
     */
    private var calendarEventRepository: CalendarEventRepository? = null
    private var facilityRepository: FacilityRepository? = null
    private var userRepository: LorlaLiaUserRepository? = null
    private var filtersRepository: CalendarFilterRepository? = null
    private var notificationsRepository: NotificationsRepository? = null
    private var workoutRepository: WorkoutRepository? = null
    private var paymentsRepository: PaymentsRepository? = null
    private var meetRepository: MeetRepository? = null
    private var servicesRepository: ServiceRepository? = null
    private var measuresRepository: MeasuresRepository? = null

    /**
     * Dropping the references lets the repositories, and any Context they hold, be collected with
     * this view model; a getter called after this would build a fresh instance.
     */
    override fun onCleared() {
        super.onCleared()
        calendarEventRepository = null
        facilityRepository = null
        userRepository = null
        filtersRepository = null
        notificationsRepository = null
        workoutRepository = null
        paymentsRepository = null
        meetRepository = null
        servicesRepository = null
        measuresRepository = null
    }

    protected fun getCalendarEventRepository(context: Context): CalendarEventRepository {
        if (calendarEventRepository == null) {
            // Every getter locks on this same view model, so only one of them builds a repository
            // at a time.
            synchronized(this) {
                // The calendar event storage takes no Context; only the remote service gets the
                // application context.
                val remote = CalendarEventService(context.applicationContext, AppVersionConfig.config)
                calendarEventRepository = CalendarEventRepository(CalendarEventStorage(), remote)
            }
        }
        return calendarEventRepository!!
    }

    /**
     * FacilityService is the remote side and FacilityStorage the local side, both built on the
     * application context.
     */
    protected fun getFacilityRepository(context: Context): FacilityRepository {
        if (facilityRepository == null) {
            synchronized(this) {
                val remote = FacilityService(context.applicationContext, AppVersionConfig.config)
                val local = FacilityStorage(context.applicationContext)
                facilityRepository = FacilityRepository(remote, local)
            }
        }
        return facilityRepository!!
    }

    protected fun getFiltersRepository(context: Context): CalendarFilterRepository {
        if (filtersRepository == null) {
            synchronized(this) {
                val local = FiltersStorage(context.applicationContext)
                // Filters are kept only locally, with no remote service; SimpleListener is passed
                // as the repository's listener.
                filtersRepository = CalendarFilterRepository(local, SimpleListener())
            }
        }
        return filtersRepository!!
    }

    protected fun getMeasuresRepository(context: Context): MeasuresRepository {
        if (measuresRepository == null) {
            synchronized(this) {
                // Measures storage and the biometrics API both get the caller's Context rather
                // than the application context.
                measuresRepository = MeasuresRepository(MeasuresStorage(context), BiometricsApi(context, AppVersionConfig.config))
            }
        }
        return measuresRepository!!
    }

    protected fun getMeetRepository(context: Context): MeetRepository {
        if (meetRepository == null) {
            synchronized(this) {
                // Meet storage and meet service are built in one expression, both on the
                // application context.
                meetRepository = MeetRepository(MeetStorage(context.applicationContext), MeetService(context.applicationContext, AppVersionConfig.config))
            }
        }
        return meetRepository!!
    }

    protected fun getNotificationsRepository(context: Context): NotificationsRepository {
        if (notificationsRepository == null) {
            synchronized(this) {
                val remote = MoreItemsSource(context.applicationContext, AppVersionConfig.config)
                val storage = NotificationsStorage()
                // The notifications repository takes the application context as well, alongside
                // the storage and the remote source.
                notificationsRepository = NotificationsRepository(context.applicationContext, storage, remote)
            }
        }
        return notificationsRepository!!
    }

    protected fun getPaymentsRepository(context: Context): PaymentsRepository {
        if (paymentsRepository == null) {
            synchronized(this) {
                val local = PaymentsStorage(context)
                // The facility ID is read from FacilityConstants when the repository is built; a
                // later change of facility does not reach a repository built earlier, which is
                // kept until onCleared.
                val remote = PaymentsService(FacilityConstants.selectedFacilityId, context, AppVersionConfig.config)
                paymentsRepository = PaymentsRepository(local, remote)
            }
        }
        return paymentsRepository!!
    }

    protected fun getServicesRepository(context: Context): ServiceRepository {
        if (servicesRepository == null) {
            synchronized(this) {
                val local = ServiceStorage()
                val remote = ServiceService(context.applicationContext, AppVersionConfig.config)
                servicesRepository = ServiceRepository(local, remote)
            }
        }
        return servicesRepository!!
    }

    protected fun getUserRepository(context: Context): LorlaLiaUserRepository {
        if (userRepository == null) {
            synchronized(this) {
                // User data combines two local stores, DataStorage and UserStorage, with the
                // remote UserService, all on the application context.
                userRepository = LorlaLiaUserRepository(context.applicationContext, DataStorage.newInstance(context.applicationContext), UserStorage(context.applicationContext), UserService(context.applicationContext, AppVersionConfig.config))
            }
        }
        return userRepository!!
    }

    protected fun getWorkoutRepository(context: Context): WorkoutRepository {
        if (workoutRepository == null) {
            synchronized(this) {
                // The training API and the workout storage get the Context as passed.
                val remote = TrainingApi(context, AppVersionConfig.config)
                val local = WorkoutStorage(context)
                workoutRepository = WorkoutRepository(local, remote)
            }
        }
        return workoutRepository!!
    }


}
