/*
 * Gives the UI facility and user-membership operations, mostly as direct delegations that return a
 * repository's LiveData of Resource2. Two repositories, one for facility data and one for the
 * user's facilities, and a FacilityInterface are each created on first use and cached in fields.
 * onCleared drops the two repositories. joinChainFacility is the only multi-step flow. A
 * MediatorLiveData drives nested observers that load the user's facilities in a chain, read the
 * privacy choices of the first one, copy them to the facility being joined, and end with a Boolean
 * result.
 */
package facility.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import reflection.AppComponents
import app.facility.FacilityRepository
import app.facility2.FacilityWebViewData
import app.facility2.JoinFacilityResult
import app.facility3.FacilityService
import app.network.Resource2
import app.network.ResourceObserver
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.sdk.android.core.model.ChecksSnapshot
import com.solnotor.lorlalia.sdk.android.core.model.Facility2
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.sdk.android.core.model.FacilitySummary
import com.solnotor.lorlalia.sdk.android.core.model.TermsAndPrivacyConfig
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.features.facility.data.FacilityInterface
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import app.user.UserService
import io.UserRepository

open class FacilityViewModel : ViewModel() {
	/**
	 * Both repository fields start null and are filled by their getters; onCleared sets them back
	 * to null.
	 */
	private var repository: FacilityRepository? = null
	private var userFacilityRepository: UserRepository? = null
	private var facilityService: FacilityInterface? = null
	val facilityIds = MutableLiveData<Set<String>>()
	private var initialLoad: Boolean = true

	/**
	 * Builds the user repository on first call from storage and service objects made with the
	 * application context, so the cached instance does not keep the caller's Activity alive. Later
	 * calls return the cached one.
	 */
	protected fun getUserFacilityRepository(context: Context): UserRepository {
		var userRepository = userFacilityRepository
		if (userRepository == null) {
			synchronized(this) {
				userRepository = UserRepository(
					context = context.applicationContext,
					dataStorage = DataStorage.newInstance(context.applicationContext),
					userStorage = UserStorage(context.applicationContext),
					service = UserService(context.applicationContext, AppVersionConfig)
				)
				userFacilityRepository = userRepository
			}
		}
		return userRepository!!
	}

	fun isFacilityEnabled(context: Context, facilityId: String): LiveData<Resource2<Boolean>> {
		return getUserFacilityRepository(context).checkFacilityMembership(facilityId)
	}

	fun getFacilityFlag(context: Context, facilityId: String): LiveData<Resource2<Boolean>> {
		return getFacilityRepository(context).isFavoriteFacility(facilityId)
	}

	fun updatePrivacySettings(context: Context, facilityId: String, privacySettings: Map<String, Boolean>): LiveData<Resource2<Boolean>> {
		return getUserFacilityRepository(context).updateFacilityUserPrivacyPolicy(facilityId, privacySettings)
	}

	fun openFacilityInfo(activity: FragmentActivity, item: Facility2) {
		getFacilityInterface(activity).onClickFacilityInfo(activity, item)
	}

	fun getFacilityTags(context: Context, facilityId: String): LiveData<Resource2<Set<String>>> {
		return getFacilityRepository(context).removeFavoriteFacility(facilityId)
	}

	fun searchFacilities(
		context: Context,
		latitude: Double,
		longitude: Double,
		radius: Int = 5000,
		filterChainId: String = "",
		refresh: Boolean = true
	): LiveData<Resource2<List<Facility2>>> {
		return getFacilityRepository(context)
			.searchGeoFacilityByLocation(latitude, longitude, radius, filterChainId, refresh)
	}

	/**
	 * With the fields reset, any getter called after this builds new repositories.
	 */
	override fun onCleared() {
		repository = null
		userFacilityRepository = null
		AppComponents.clear()
	}

	fun getFavoriteIds(context: Context, facilityId: String): LiveData<Resource2<Set<String>>> {
		return getFacilityRepository(context).addFavoriteFacility(facilityId)
	}

	fun getFacilityDetails(context: Context, facilityId: String): LiveData<Resource2<JoinFacilityResult>> {
		return getUserFacilityRepository(context).changeFacility(facilityId)
	}

	/**
	 * Must run on the main thread, because it sets the mediator's value directly. The first step
	 * observes the user's facilities in chainFacilityId without forcing a refresh.
	 * FacilityListCallback adds each later source itself, and each step detaches its source on its
	 * first success or error, so each step acts once.
	 */
	fun joinChainFacility(context: Context, chainFacilityId: String, facilityIdToJoin: String): LiveData<Resource2<Boolean>> {
		val result = MediatorLiveData<Resource2<Boolean>>()
		// Observers see a loading state before any source reports.
		result.value = Resource2.loading()
		val source = getUserFacilitiesByChain(context, chainFacilityId)
		val callback = FacilityListCallback(result, source, this, context, facilityIdToJoin)
		result.addSource(source, callback)

		return result
	}

	fun getUserFacilities(context: Context, forceRefresh: Boolean = false) =
		getUserFacilityRepository(context).getUserFacilities(networkOnly = forceRefresh)

	/**
	 *@param chainId ID of facility chain
	 *@param forceRefresh Refresh cached result
	 */
	fun getUserFacilitiesByChain(context: Context, chainId: String, forceRefresh: Boolean = false): LiveData<Resource2<List<FacilityItem>>> {
		return getUserFacilityRepository(context).getUserFacilities(chainId, forceRefresh)
	}

	fun getChainFacilities(context: Context, chainId: String): LiveData<Resource2<List<Facility3>>> {
		return getFacilityRepository(context).getFacilitiesByChain(chainId)
	}

	fun getFacility(context: Context, facilityId: String, forceRefresh: Boolean = false): LiveData<Resource2<FacilityPublicProfile>> {
		return getFacilityRepository(context).getFacility(facilityId, forceRefresh)
	}

	/**
	 * Obtained from AppComponents on first use, then reused from the field.
	 */
	fun getFacilityInterface(context: Context): FacilityInterface {
		var service = facilityService
		if (service == null) {
			synchronized(this) {
				service = AppComponents.getFacilityInterface(context)
				facilityService = service
			}
		}
		return service!!
	}

	fun getFacilityAccess(context: Context, facilityId: String): LiveData<Resource2<TermsAndPrivacyConfig>> {
		return getFacilityRepository(context).getFacilityPrivacyPolicy(facilityId)
	}

	/**
	 * Follows the same lazy pattern as getUserFacilityRepository: the first call builds the
	 * facility repository from application-context service and storage, and later calls reuse it
	 * until onCleared.
	 */
	protected fun getFacilityRepository(context: Context): FacilityRepository {
		var repository = repository
		if (repository == null) {
			synchronized(this) {
				repository = FacilityRepository(
					FacilityService(context.applicationContext, AppVersionConfig),
					FacilityStorage(context.applicationContext)
				)
				this.repository = repository
			}
		}
		return repository!!
	}

	fun getFacilityStatus(context: Context): LiveData<Resource2<FacilityWebViewData>> {
		return getFacilityRepository(context).getFacilityWebViewData()
	}

	/**
	 * Runs the join flow's steps in order. It holds the shared result mediator, the first source,
	 * and what it needs to start the next requests. The nested callbacks report back through
	 * postResult and postDefaultResult.
	 */
	class FacilityListCallback(
			private val result: MediatorLiveData<Resource2<Boolean>>,
			private val source: LiveData<Resource2<List<FacilityItem>>>,
			private val viewModel: FacilityViewModel,
			private val context: Context,
			private val facilityIdToJoin: String
	) : ResourceObserver<List<FacilityItem>>() {

		/**
		 * An error that still carries a list is handled as a success. Only an error with no list
		 * ends the flow with the default error result.
		 */
		override fun onError(response: List<FacilityItem>?, message: String) {
			if (response != null) {
				this.onSuccess(response)
			} else {
				this.result.removeSource(this.source)
				this.postDefaultResult()
			}
		}

		override fun onSuccess(data: List<FacilityItem>) {
			// Detaching first stops later emissions of the list from starting the privacy steps
			// again. An empty list ends the flow with success(false) and sends no further request.
			this.result.removeSource(source)
			if (data.isEmpty()) {
				this.postResult(false)
			} else {
				// Only the first facility's privacy choices serve as the template: with facilities
				// [A, B], A's settings are copied.
				val facilityId = data.first().getFacilityId()
				loadFacilityPrivacy(facilityId)
			}
		}

		/**
		 * Get user available policies to know what privacy configs are needed
		 */
		private fun loadFacilityPrivacy(facilityId: String) {
			// The policy source joins the same mediator, so its outcome reaches the LiveData that
			// joinChainFacility returned.
			val source = viewModel.getUserFacilityRepository(context)
				.getFacilityUserPrivacyPolicy(facilityId)
			result.addSource(
					source,
					PrivacySettingsCallback(result, source, this))
		}

		class PrivacySettingsCallback(
				private val result: MediatorLiveData<Resource2<Boolean>>,
				private val source: LiveData<Resource2<ChecksSnapshot>>,
				private val callback: FacilityListCallback
		) : ResourceObserver<ChecksSnapshot>() {

			override fun onError(response: ChecksSnapshot?, message: String) {
				result.removeSource(source)
				callback.postDefaultResult()
			}

			override fun onSuccess(data: ChecksSnapshot) {
				result.removeSource(source)
				// A missing checks list becomes an empty map, and a null accepted becomes false.
				// For example, checks a=null and b=true give {a=false, b=true}. If keys repeat,
				// associate keeps the last one.
				val map = data.checks?.associate { it.key to (it.accepted ?: false) }
					?: LinkedHashMap()
				callback.updatePrivacySettings(map)
			}
		}

		private fun updatePrivacySettings(privacySettings: Map<String, Boolean>) {
			//Apply settings to the facility to join
			val source = viewModel.getUserFacilityRepository(context)
				.updateFacilityUserPrivacyPolicy(facilityIdToJoin, privacySettings)
			result.addSource(source, PrivacyUpdateCallback(result, source, this))
		}

		class PrivacyUpdateCallback(
				private val result: MediatorLiveData<Resource2<Boolean>>,
				private val source: LiveData<Resource2<Boolean>>,
				private val callback: FacilityListCallback
		) : ResourceObserver<Boolean>() {

			override fun onError(response: Boolean?, message: String) {
				result.removeSource(source)
				callback.postDefaultResult()
			}

			/**
			 * The Boolean returned by the update is not inspected; any success ends the flow with
			 * success(true).
			 */
			override fun onSuccess(data: Boolean) {
				result.removeSource(source)
				callback.postResult(true)
			}
		}

		/**
		 * Both helpers set value directly, which works because LiveData delivers source changes to
		 * observers on the main thread.
		 */
		private fun postResult(facilityResult: Boolean) {
			this.result.value = Resource2.success(facilityResult)
		}

		/**
		 * Every failure path in the join flow ends here with false data and an empty message, so
		 * the message does not tell which step failed.
		 */
		private fun postDefaultResult() {
			this.result.value = Resource2.error("", false)
		}
	}

	fun getChainFacilityList(context: Context, chainId: String): LiveData<Resource2<List<Facility2>>> {
		return getFacilityRepository(context).getGeoFacilitiesByChain(chainId)
	}

	fun isInitialLoad(): Boolean {
		return initialLoad
	}

	fun getMyFacilities(context: Context, facilityId: String? = null, summary: FacilitySummary? = null): LiveData<Resource2<List<Facility>>> =
			getUserFacilityRepository(context).getMyFacilities(facilityId, summary)

	fun getUserProfile(context: Context, forceRefresh: Boolean = false): LiveData<Resource2<UserProfile>> =
			getUserFacilityRepository(context).getUserProfile(forceRefresh)
}
