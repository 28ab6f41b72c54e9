/*
 * Turns one day's availability slots into the stored profile of one staff member for a facility
 * and service, with that day's slots written onto it.
 */
package services.repository

import app.ext.DateUtils2.toDateInt
import app.mapper2.TimeSlotMapper
import app.model3.ProviderProfile
import com.solnotor.lorlalia.sdk.android.core.model.AvailabilitySlot
import com.solnotor.lorlalia.v2.data.services.local.ServiceStorage
import java.util.Date

class AvailabilityToResource(
    private val storage: ServiceStorage,
    private val facilityId: String,
    private val serviceId: String,
    private val staffId: String,
    private val date: Date
) : Function1<List<AvailabilitySlot>, ProviderProfile> {

    override fun invoke(items: List<AvailabilitySlot>): ProviderProfile {
        // The !! throws if storage holds no such member. apply returns the same stored profile
        // after its slots for the day integer of date are replaced.
        return storage.getServiceStaffMember(facilityId, serviceId, staffId)!!.apply {
            updateDatesForWeekday(toDateInt(this@AvailabilityToResource.date),
                TimeSlotMapper.mapSlotsForDay(items, toDateInt(this@AvailabilityToResource.date)))
        }
    }
}
