/*
 * Wraps the remote calls the app makes about facilities, staff, chains and barcodes, and turns
 * each call's outcome into an ApiResponse. Blocking methods build a new SDK service object for
 * each call, passing SdkInstance and the inherited account. Suspend methods go through the shared
 * EndUserClient, whose authorization is reset from accountId on every call. Every method catches
 * Exception, logs it under the tag "CatchApiResponse" and returns ApiResponse.error, so request
 * failures reach callers as values rather than as thrown exceptions. The domain string read at
 * construction is shared by the public-profile and nearby-search requests.
 */
package app.facility3

import android.content.Context
import android.util.Log
import app.client.BaseClient
import app.client.SdkInstance
import app.client.toApiResponse
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.enduser.EndUserClient
import app.lorlalia.service.ChainService
import app.lorlalia.service.RemoteApplicationService
import app.lorlalia.service.StaffClient
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BarcodeBody
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BarcodeResponse
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.FacilityUserDetailResponse
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventType
import com.solnotor.lorlalia.sdk.android.core.model.CalendarTimeScope
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2
import com.solnotor.lorlalia.sdk.android.core.model.EndUser
import com.solnotor.lorlalia.sdk.android.core.model.Facility2
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails
import com.solnotor.lorlalia.sdk.android.core.model.FacilityUser2
import com.solnotor.lorlalia.sdk.android.core.model.TermsAndPrivacyConfig
import com.solnotor.lorlalia.sdk.android.core.service.application.input.FacilityPageRequest
import com.solnotor.lorlalia.sdk.android.core.service.application.input.FacilitySearchRequest
import com.solnotor.lorlalia.sdk.android.core.service.chain.input.ChainModulesInput
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityCalendarInput
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityPublicPageInput
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityTokenInput
import com.solnotor.lorlalia.sdk.android.core.service.staff.input.StaffTokenRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityDetailsRequest
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivity2
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityClassSearchInput
import retrofit2.HttpException

open class FacilityService(context: Context, config: BaseClient.ClientConfig) : BaseClient(context, config) {
    /**
     * Read once from a string resource when the object is built. It is sent as the domain in
     * loadFacilityByUrl, loadFacilityByIndex, getNearbyFacilities and getFacilityFlags.
     */
    private val thirdPartyLoginDomain = context.getString(R.string.third_party_login_domain)

    init {
        // Runs at construction against the core service address. A null result makes the !! on the
        // next line throw NullPointerException, so the constructor fails instead of returning a
        // half-set-up object.
        val endUserClient = EndUserClient.getOrCreate(context.getString(R.string.core_service_address))
        applyAppHeaders(endUserClient!!)
    }

    // Shared end-user client configured with the current account id
    private fun createConfiguredClient(): EndUserClient {
        // A null instance throws NullPointerException here. Every caller calls this inside its try
        // block, so that failure comes back as ApiResponse.error.
        val client = EndUserClient.getInstance()!!
        // Applied on each call, so the header follows the accountId value at call time. A null
        // accountId is sent as an empty string rather than skipped.
        client.setAuthorization(accountId ?: "")
        return client
    }

    // Load facility details by facility URL
    fun loadFacilityByUrl(facilityUrl: String): ApiResponse<FacilityDetails> {
        return try {
            // A fresh service object is built for each call from the api_version resource and the
            // current account. Nothing here caches it between calls.
            val facilityService = RemoteApplicationService(context, SdkInstance.getInstance(), null,
                context.getString(R.string.api_version), account)
            val response = facilityService.getFacilityPublicProfile(
                FacilityPageRequest().setDomain(thirdPartyLoginDomain).setFacilityUrl(facilityUrl)
            )
            response.toApiResponse()
        } catch (ex: Exception) {
            // Exceptions thrown while building the service land here too, as well as those from
            // the request. Throwables that are not Exception subclasses are not caught and still
            // propagate.
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }
    }

    // Retrieve facility details by ID using new API endpoint
    suspend fun getFacilityByFacilityIdNew(facilityId: String?): ApiResponse<Facility> {
        return try {
            val apiClient = createConfiguredClient().newApi
            // The id is passed as the first positional argument; getFacilityByFacilityUrlNew
            // reaches the same endpoint with a URL instead.
            val response = apiClient.getFacilityDetails(facilityId)
            response.toApiResponse()

        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)

        }
    }

    // Retrieve facility details by URL using new API endpoint
    suspend fun getFacilityByFacilityUrlNew(url: String?): ApiResponse<Facility> {
        return try {
            val apiClient = createConfiguredClient().newApi
            // The named facilityUrl argument leaves the other parameters at their defaults, so
            // lookup is by URL only.
            val response = apiClient.getFacilityDetails(facilityUrl = url)
            response.toApiResponse()

        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)

        }
    }

    // Fetch facility policies and terms
    fun getFacilityInfo(facilityId: String): ApiResponse<TermsAndPrivacyConfig> {
        return try {
            // The inherited helper gets null and the facility id. The request input is sent with
            // no fields set.
            val svc = facilityServiceByFacilityUid(null, facilityId)
            val response = svc.getPrivacyPolicy(FacilityTokenInput())
            response.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }
    }

    // Retrieve staff member details
    fun getStaff(staffId: String): ApiResponse<EndUser> {
        return try {
            // The staff id goes in the fourth constructor argument, where the facility-based
            // services take a facility id or chain id.
            val staffSvc = StaffClient(context, SdkInstance.getInstance(), null, staffId, account)
            val response = staffSvc.fetchStaffDetails(StaffTokenRequest())
            response.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }
    }

    // Get facility user profile information
    fun getFacilityUser(facilityId: String): ApiResponse<FacilityUser2> {
        return try {
            // The service comes from the inherited helper keyed by accountName; the facility id
            // travels only in the request body.
            val svc = getUserWebClient(accountName)
            val response = svc.getFacilityUserData(FacilityDetailsRequest().setFacilityId(facilityId))
            response.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }
    }

    // Fetch suggested classes available at facility
    fun getFacilityWorkouts(facilityId: String): ApiResponse<List<PhysicalActivity2>> {
        return try {
            // This builds app.service.FacilityService, a different class from the one in this file
            // and from app.lorlalia.service.FacilityService used elsewhere, scoped to the given
            // facility id.
            val svc = app.service.FacilityService(context, SdkInstance.getInstance(), null, facilityId, account)
            // Only suggested classes are requested, not the facility's whole class list.
            val response = svc.getClasses(FacilityClassSearchInput().setOnlySuggested(true))
            response.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }
    }

    // Get detailed facility user information using new API
    suspend fun getSuspendFacilityUserDetails(facilityId: String?): ApiResponse<BaseResponse<FacilityUserDetailResponse>> {
        return try {
            // Uses rawRepository rather than newApi. The result is typed as a BaseResponse wrapper
            // around the detail response.
            val apiClient = createConfiguredClient().rawRepository
            val response = apiClient.getFacilityUserDetail(facilityId = facilityId)
            response.toApiResponse()

        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)

        }
    }

    // Get daily featured workout from facility calendar
    fun getWorkoutOfTheDay(facilityId: String, date: Int): ApiResponse<List<CalendarEvent2>> {
        return try {
            // Fully qualified because the simple name FacilityService refers to this class inside
            // this file.
            val svc = app.lorlalia.service.FacilityService(context, SdkInstance.getInstance(), null, facilityId, account)
            // Asks for a single day's events of the WorkoutOfTheDay type. The date Int is passed
            // through unchanged.
            val request = FacilityCalendarInput().apply {
                setTimeScope(CalendarTimeScope.Day)
                setEventType(CalendarEventType.WorkoutOfTheDay)
                this.setDate(date)
            }
            val response = svc.searchCalendarEvents(request)
            // The result is built by hand instead of with toApiResponse. If data is null, the
            // method returns success(null), not an error.
            val events = response.data?.eventItems
            ApiResponse.success(events)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }
    }

    // Save barcode using new API
    suspend fun saveBarcode(barcodeBody: BarcodeBody?): ApiResponse<Unit> {
        return try {
            val apiClient = createConfiguredClient().rawRepository
            val response = apiClient.saveBarcode(barcodeBody)

            // Retrofit's isSuccessful covers 2xx status codes, and the body is discarded. For
            // example, a 204 yields ApiSuccessResponse(Unit), while a 400 yields ApiErrorResponse
            // holding an HttpException that carries code 400.
            if (response.isSuccessful) {
                ApiSuccessResponse(Unit)
            } else {
                ApiErrorResponse(any = HttpException(response))
            }
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    // Load facility details using a numeric identifier as the facility URL
    fun loadFacilityByIndex(identifier: Int): ApiResponse<FacilityDetails> {
        // Same request as loadFacilityByUrl, except the integer is sent in the facility URL field.
        return try {
            val facilityService = RemoteApplicationService(context, SdkInstance.getInstance(), null,
                context.getString(R.string.api_version), account)
            val response = facilityService.getFacilityPublicProfile(
                FacilityPageRequest()
                    .setDomain(thirdPartyLoginDomain)
                    .setFacilityUrl(identifier.toString())
            )
            response.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }
    }

    // Search for facilities based on location
    fun getNearbyFacilities(
        latitude: Double,
        longitude: Double,
        distanceKm: Int,
    ): ApiResponse<List<Facility2>> {
        return try {
            val app = RemoteApplicationService(
                context,
                SdkInstance.getInstance(),
                null,
                context.getString(R.string.api_version),
                account
            )
            // distanceKm goes to setMaxDistance unchanged, with no unit conversion in this method.
            // The shared domain limits the search as in the profile lookups.
            val search = app.searchFacilitiesByPlace(
                FacilitySearchRequest()
                    .setLat(latitude)
                    .setLng(longitude)
                    .setMaxDistance(distanceKm)
                    .setDomain(thirdPartyLoginDomain)
            )
            // Only the facility list is kept. Null data gives success(null), and an empty list
            // stays an empty success.
            val list = search.data?.facilities
            ApiResponse.success(list)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }
    }

    // Get barcode information using new API
    suspend fun getBarcode(facilityId: String?, forceRefresh: Boolean): ApiResponse<BarcodeResponse> {
        return try {
            val apiClient = createConfiguredClient().rawRepository
            // forceRefresh follows the named facilityId in its own position, so it fills the
            // second parameter.
            val response = apiClient.getBarcode(facilityId = facilityId, forceRefresh)
            // This toApiResponse overload takes the context, unlike every other conversion in this
            // class.
            response.toApiResponse(context)

        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)

        }
    }

    // Get all facilities belonging to a chain
    fun getChainFacilities(chainId: String): ApiResponse<List<Facility2>> {
        return try {
            val svc = ChainService(context, SdkInstance.getInstance(), null, chainId, account)
            // Sent with an empty input, so no filters are set here on the chain search.
            val response = svc.searchFacilities(ChainModulesInput())
            val page = response.data
            // Only the page's items are returned, and any other page fields are dropped. A null
            // page gives success(null).
            ApiResponse.success(page?.items)
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }
    }

    // Get facility details from its public page
    fun getFacilityFlags(facilityId: String): ApiResponse<FacilityDetails> {
        return try {
            val svc = app.lorlalia.service.FacilityService(context, SdkInstance.getInstance(), null, facilityId, account)
            // Requests the public page data under the shared domain, and the response is converted
            // directly with toApiResponse.
            val response = svc.getPublicProfile(
                FacilityPublicPageInput()
                    .setDomain(thirdPartyLoginDomain)
                    .setPublicPageData(true)
            )
            response.toApiResponse()
        } catch (ex: Exception) {
            Log.e("CatchApiResponse", ex.message.toString(), ex)
            ApiResponse.error(ex)
        }
    }
}
