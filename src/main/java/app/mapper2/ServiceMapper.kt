/*
 * Builds ProviderProfile entities for one service, from either an end user or a staff member. The
 * entity id joins the provider id and the service id with an underscore, so one provider gets a
 * separate entity for each service. The staff mapping leaves mainPicture, payOff, expertises and
 * images unset.
 */
package app.mapper2

import app.model3.ProviderProfile
import com.solnotor.lorlalia.sdk.android.core.model.EndUser
import com.solnotor.lorlalia.sdk.android.core.model.StaffMember
import java.util.ArrayList
import java.util.Calendar

internal fun EndUser.toServiceEntity(serviceId: String): ProviderProfile {
    val entity = ProviderProfile()
    // For example, endUserId 42 and serviceId 7 give the id "42_7".
    entity.id = "${endUserId}_${serviceId}"
    entity.serviceId = serviceId
    entity.providerId = endUserId
    entity.facilityId = facilityId
    entity.userId = userId
    entity.firstName = user?.firstName ?: ""
    entity.lastName = user?.lastName ?: ""
    entity.pictureUrl = user?.pictureUrl ?: ""
    // With no user this is a single space, and a missing last name leaves a trailing space.
    entity.displayName = (user?.firstName ?: "") + " " + (user?.lastName ?: "")
    entity.lastUpdate = Calendar.getInstance().time
    entity.description = description ?: ""
    entity.mainPicture = mainPicture ?: ""
    entity.payOff = payOff ?: ""
    // A null list becomes a new empty list.
    entity.skills = skills ?: ArrayList<String>()
    entity.expertises = expertises ?: ArrayList<String>()
    entity.images = imageGallery ?: ArrayList<String>()
    return entity
}

internal fun StaffMember.toStaffServiceEntity(serviceId: String): ProviderProfile{
    val entity = ProviderProfile()
    entity.id = "${staffId}_${serviceId}"
    entity.serviceId = serviceId
    entity.providerId = staffId
    entity.facilityId = facilityId
    entity.userId = userId
    entity.firstName = firstName?:""
    entity.lastName = lastName?:""
    entity.pictureUrl = pictureUrl?:""
    // The staff display name comes from displayFullName rather than being built from the first and
    // last names.
    entity.displayName= displayFullName?:""
    entity.lastUpdate = Calendar.getInstance().time
    entity.skills = skills?:ArrayList<String>()
    entity.description= description?:""
    return entity
}
