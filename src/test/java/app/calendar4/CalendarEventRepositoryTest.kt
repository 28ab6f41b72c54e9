package app.calendar4

import androidx.lifecycle.liveData
import app.calendar4.CalendarEventRepository.CalendarEventAction
import app.network.Resource2
import app.ui4.CalendarEventService
import com.google.gson.JsonParser
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.v2.data.calendar.local.CalendarEventStorage
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * A class action asked with its check-in books the member on the calendar server first.
 */
@RunWith(AppTestRunner::class)
class CalendarEventRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun klass(classId: String) =
        JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray.map { it.asJsonObject }.first { it.get("id").asString == classId }

    private fun participants(classId: String): List<String> =
        klass(classId).getAsJsonArray("participants")?.map { it.asJsonObject.get("userId").asString } ?: emptyList()

    private fun classFromServer(repository: CalendarEventRepository, classId: String): CalendarEvent {
        var event: CalendarEvent? = null
        repository.getCalendarEvent("f-100", classId, klass(classId).get("partitionDate").asInt, true).observeForever { event = it.data ?: event }
        Backend.await("the class from the server") { event != null }
        return event!!
    }

    @Test
    fun anActionWithCheckInBooksTheClassFirst() {
        val repository = CalendarEventRepository(CalendarEventStorage(), CalendarEventService(app, AppVersionConfig.config))
        val event = classFromServer(repository, "cl-2")

        var result: Resource2<CalendarEventAction>? = null
        repository.performAction(event, false, true, null).observeForever { result = it }

        Backend.await("the booking on the server") { participants("cl-2").contains(SignedInMember.USER_ID) }
        Backend.await("the answer") { result != null && result!!.status != Status.LOADING }
        assertTrue(participants("cl-2").contains(SignedInMember.USER_ID))
    }

    /** Booking with its check-in from a caller's own live-data block hands the answer to that block's observer. */
    @Test
    fun aBookingWithCheckInFromALiveDataBlockReachesItsObserver() {
        val repository = CalendarEventRepository(CalendarEventStorage(), CalendarEventService(app, AppVersionConfig.config))
        val event = classFromServer(repository, "cl-2")

        var result: Resource2<CalendarEventAction>? = null
        liveData<Resource2<CalendarEventAction>> { bookAndCheckIn(repository, event, false) }.observeForever { result = it }

        Backend.await("the answer") { result != null && result!!.status != Status.LOADING }
        assertTrue(participants("cl-2").contains(SignedInMember.USER_ID))
    }
}
