/*
 * Two extension functions turn SDK activity models into TrainerProfile entities tied to a facility
 * id: one takes a list item, the other a detail object, and both copy the same fields the same
 * way. A null string becomes empty, a null number becomes zero and a null flag becomes false.
 * createdOn is stamped with the time of mapping, not read from the source.
 */
package app.mapper2

import app.model3.KeyedItem
import app.model3.TrainerProfile
import com.solnotor.lorlalia.sdk.android.core.model.ActivityItem
import com.solnotor.lorlalia.sdk.android.core.model.BookableActivity
import java.util.Calendar

internal fun ActivityItem.toFacilityEntity(facilityId: String): TrainerProfile {
    val entity = TrainerProfile()
    // The id is copied as is, with no default applied.
    entity.id= id
    entity.facilityId = facilityId
    entity.name = name ?: ""
    entity.title = title ?: ""
    entity.description = description ?: ""
    entity.pictureUrl = pictureUrl ?: ""
    entity.duration = duration ?: 0
    entity.maxNumberOfParticipants = maxNumberOfParticipants ?: 0
    entity.canBeBookedByMembers = canBeBookedByMembers ?: false
    entity.bookingInterval = bookingInterval ?: 0
    entity.isAvailable = isAvailable ?: false
    entity.cancellationMinutesInAdvance = cancellationMinutesInAdvance ?: 0
    entity.createdOn = Calendar.getInstance().time
    // Each product group is appended to the entity's list as KeyedItem(name, key), and a null list
    // adds nothing.
    productGroups?.forEach { prodGrp -> entity.productGroups.add(KeyedItem(prodGrp.name, prodGrp.key)) }
    entity.physicalActivityId = physicalActivityId ?: ""
    return entity
}

/**
 * Uses the same defaults as toFacilityEntity, so an entity built from detail data matches one
 * built from list data.
 */
internal fun BookableActivity.toFacilityEntityFromDetail(facilityId: String): TrainerProfile {
    val entity = TrainerProfile()
    entity.id= id
    entity.facilityId = facilityId
    entity.name = name ?: ""
    entity.title = title ?: ""
    entity.description = description ?: ""
    entity.pictureUrl = pictureUrl ?: ""
    entity.duration = duration ?: 0
    entity.maxNumberOfParticipants = maxNumberOfParticipants ?: 0
    entity.canBeBookedByMembers = canBeBookedByMembers ?: false
    entity.bookingInterval = bookingInterval ?: 0
    entity.isAvailable = isAvailable ?: false
    entity.cancellationMinutesInAdvance = cancellationMinutesInAdvance ?: 0
    entity.createdOn = Calendar.getInstance().time
    productGroups?.forEach { prodGrp -> entity.productGroups.add(KeyedItem(prodGrp.name, prodGrp.key)) }
    entity.physicalActivityId = physicalActivityId ?: ""
    return entity
}
