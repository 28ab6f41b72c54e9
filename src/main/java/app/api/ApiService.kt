package app.api

import app.aspirations.AspirationService
import app.lorlalia.service.ChainService
import app.lorlalia.service.FacilityService
import app.lorlalia.service.StaffClient
import app.lorlalia.service.UserWebService
import app.service.PerformedActivityService
import app.service.PhysicalActivityService
import biometrics.client.BiometricsClient

/** Marker for what a repository talks to; SimpleListener is the one with no remote side. */
interface ApiService

/**
 * The legacy service clients an API client hands out (BaseClient builds each one on the shared
 * SdkInstance).
 */
interface ApiClients : ApiService {

    fun getUserWebClient(id: String?): UserWebService

    val authClient: AspirationService

    fun getProfileClient(id: String?): StaffClient

    fun getDeviceClient(id: String?): PhysicalActivityService

    fun getCardClient(id: String?): PerformedActivityService

    val biometricsClient: BiometricsClient

    fun chainServiceByChainId(chainId: String?): ChainService

    fun facilityServiceByFacilityUid(uid: String?, facilityUid: String?): FacilityService
}
