/*
 * Exposes user, activity, outdoor tracking, biometric and facility data to screens as LiveData of
 * Resource2, with each method forwarding its arguments to a repository. A UserRepository and a
 * FacilityRepository are built on first use from the caller's application context and cached in
 * fields, so the Context argument only matters on the call that builds them. getFacility is the
 * only method that uses FacilityRepository, and getFacilityInterface goes to AppComponents
 * instead. onCleared drops both repositories, so a later call builds fresh ones.
 */
package app.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import reflection.AppComponents
import app.facility.FacilityRepository
import app.facility3.FacilityService
import app.model.BiometricMeasure
import app.model.Language
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo
import app.model.UserCounter
import app.network.Resource2
import no.ChartData2
import no.ChartEntry
import no.HeartRateSample
import no.HeartRateZone
import no.TrackingActivity
import app.user.UserService
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes
import com.solnotor.lorlalia.sdk.android.core.model.ChecksSnapshot
import com.solnotor.lorlalia.sdk.android.core.model.TermsAndPrivacyConfig
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import com.solnotor.lorlalia.v2.features.facility.data.FacilityInterface
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import io.UserRepository
import java.util.Date

open class UserViewModel : ViewModel() {
	/**
	 * Null until the first getRepository call, and null again after onCleared.
	 */
	private var repository: UserRepository? = null

	init {
		// Created and discarded.
		MutableLiveData<Any>()
	}

	/**
	 * The refresh flag is passed through untouched; what it changes is decided by the repository.
	 */
	fun getUserProfile(context: Context, refresh: Boolean = false): LiveData<Resource2<UserProfile>> {
		return getRepository(context).getUserProfile(refresh)
	}

	fun updateProfile(context: Context,
					  profile: UserProfile, photo: Uri? = null): LiveData<Resource2<Boolean>> {
		return getRepository(context).updateProfile(profile, photo)
	}

	fun getActivities(context: Context, start: Date,
					  end: Date, refresh: Boolean = false): LiveData<Resource2<List<Activity>>> {
		return getRepository(context).getUserActivities(start, end, refresh)
	}

	fun getActivity(context: Context, id: String,
					progressiveNumber: Int, refresh: Boolean = false): LiveData<Resource2<Activity>> {
		// Delegates to getActivity2, identifying the activity by both its id and its
		// progressiveNumber.
		return getRepository(context).getActivity2(id, progressiveNumber, refresh)
	}

	fun getTrackingActivity(context: Context, id: String, date: Date,
							refresh: Boolean = false): LiveData<Resource2<TrackingActivity>> {
		return getRepository(context).getTrackingActivity2(id, date, refresh)
	}

	protected fun getRepository(context: Context): UserRepository {
		// The field is read into a local so the method returns the instance it checked or built,
		// even if the field is reset afterwards.
		var repositoryWeak = repository

		if (repositoryWeak == null) {
			synchronized(this) {
				// Inside apply, this is the application context rather than the view model, so the
				// storage, service and repository are given no activity. The synchronized(this)
				// above still locks on the view model.
				context.applicationContext.apply {
					val store = DataStorage.newInstance(this)
					val cache = UserStorage(this)
					val network = UserService(this, AppVersionConfig)
					repositoryWeak = UserRepository(this, store, cache, network)
				}
				repository = repositoryWeak
			}
		}

		return repositoryWeak!!
	}


	/**
	 * Forwards newStatus and calendarEventId to the repository's isEventRated and returns the
	 * LiveData carrying its Boolean result.
	 */
	fun setCalendarEventStatus(context: Context, newStatus: Int, calendarEventId: String): LiveData<Resource2<Boolean>> {
		return getRepository(context).isEventRated(newStatus, calendarEventId)
	}

	fun setFacilityVisibility(context: Context,
							  facilityId: String, visibility: Boolean): LiveData<Resource2<Boolean>> {
		// Passes facilityId and visibility to the repository's leaveFacility.
		return getRepository(context).leaveFacility(facilityId, visibility)
	}

	fun updatePrivacySettings(context: Context, facilityId: String, userPrivacyMap: Map<String, Boolean>)
			: LiveData<Resource2<Boolean>> {
		// Sends the whole userPrivacyMap together with facilityId in a single
		// updateFacilityUserPrivacyPolicy call.
		return getRepository(context).updateFacilityUserPrivacyPolicy(facilityId, userPrivacyMap)
	}

	/**
	 * Clearing both fields means any later call rebuilds both repositories; AppComponents.clear()
	 * is also called here.
	 */
	override fun onCleared() {
		repository = null
		facilityRepository = null
		AppComponents.clear()
	}

	fun removePerformedActivity(context: Context, performedPhysicalActivityId: String): LiveData<Resource2<Boolean>> {
		return getRepository(context).deleteTrackedActivity(performedPhysicalActivityId)
	}

	fun getAvailableLanguages(context: Context): LiveData<Resource2<List<Language>>> {
		return getRepository(context).getAvailableLanguages()
	}

	fun getAvailableTimeZones(context: Context): LiveData<Resource2<List<TimeZoneInfo>>> {
		return getRepository(context).getAvailableTimeZones()
	}

	/**
	 * Bypasses both cached repositories and asks AppComponents on every call.
	 */
	fun getFacilityInterface(context: Context): FacilityInterface = AppComponents.facilityInterface(context)

	/**
	 * Reads the facility's privacy policy from FacilityRepository.
	 */
	fun getFacility(context: Context, facilityId: String)
			: LiveData<Resource2<TermsAndPrivacyConfig>> =
		getFacilityRepository(context).getFacilityPrivacyPolicy(facilityId)

	private var facilityRepository: FacilityRepository? = null

	/**
	 * Uses the same lazy build as getRepository, but from a FacilityService and a FacilityStorage
	 * on the application context.
	 */
	protected fun getFacilityRepository(context: Context): FacilityRepository {
		var repositoryWeak = facilityRepository

		if (repositoryWeak == null) {
			synchronized(this) {
				context.applicationContext.apply {
					val service = FacilityService(this, AppVersionConfig)
					val storage = FacilityStorage(this)
					repositoryWeak = FacilityRepository(service, storage)
				}
				facilityRepository = repositoryWeak
			}
		}
		return repositoryWeak!!
	}

	/**
	 * Although it takes the same facilityId as getFacility, this goes through UserRepository's
	 * getFacilityUserPrivacyPolicy and yields a ChecksSnapshot.
	 */
	fun getFacilityDetails(context: Context,
						   facilityId: String): LiveData<Resource2<ChecksSnapshot>>
			= getRepository(context).getFacilityUserPrivacyPolicy(facilityId)

	/**
	 * Returns the repository's latest measurement for the given biometric type.
	 */
	fun getBiometricSettings(context: Context, type: BiometricTypes)
			: LiveData<Resource2<BiometricMeasure>> = getRepository(context).getLastBiometricsMeasurement2(type)

	/**
	 * The return type is inferred from the repository's getMembershipData.
	 */
	fun getFacilityConfig(context: Context, facilityId: String) = getRepository(context).getMembershipData(facilityId)

	/**
	 * The outdoor chart, GPS points, heart rate points and heart rate zones are fetched separately
	 * by the same id, each as its own LiveData.
	 */
	fun getOutdoorActivity(context: Context, id: String): LiveData<Resource2<ChartData2>> {
		return getRepository(context).getOutdoorActivity2(id)
	}
	fun getOutdoorGpsPoints(context: Context, id: String): LiveData<Resource2<List<ChartEntry>>> {
		return getRepository(context).getOutdoorGpsPoints2(id)
	}
	fun getOutdoorHrPoints(context: Context, id: String): LiveData<Resource2<List<HeartRateSample>>> {
		return getRepository(context).getOutdoorHrPoints2(id)
	}
	fun getHrZones(context: Context, id: String): LiveData<Resource2<List<HeartRateZone>>> {
		return getRepository(context).getHrZones2(id)
	}

	/**
	 * Takes no id; the counter comes straight from the repository's getUserCounter2.
	 */
	fun getSummary(context: Context): LiveData<Resource2<UserCounter>> {
		return getRepository(context).getUserCounter2()
	}
}
