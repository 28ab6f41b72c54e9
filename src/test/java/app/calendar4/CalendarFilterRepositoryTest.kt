package app.calendar4

import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import app.api.ApiService
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.v2.data.calendar.local.FiltersStorage
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTestRunner
import testsupport.Eventually
import java.lang.reflect.Proxy
import java.util.Date

/**
 * The timetable opens with the filter last applied (kept in the filters database); asking for a
 * filter that isn't stored is an error without data.
 */
@RunWith(AppTestRunner::class)
class CalendarFilterRepositoryTest {

    private val storage = FiltersStorage(RuntimeEnvironment.getApplication())
    // the repository never calls its legacy service
    private val repository = CalendarFilterRepository(storage,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApiService::class.java)) { _, _, _ -> null } as ApiService)

    @Before
    fun clear() = Thread { storage.clear() }.run { start(); join() } // Room refuses the main thread

    private fun <T> await(live: LiveData<Resource2<T>>): T {
        var result: Resource2<T>? = null
        live.observeForever { result = it }
        Eventually.waitFor("the filter", 5000) {
            ShadowLooper.idleMainLooper()
            result?.status == Status.SUCCESS
        }
        return result!!.data!!
    }

    @Test
    fun theTimetableOpensWithTheFilterLastApplied() {
        val saved = CalendarEventFilter().apply {
            name = "Mornings"
            facilityId = "f-100"
            facilityIds = listOf("f-100")
            lastAppliedDate = Date()
        }
        await(repository.saveFilter(saved))

        assertEquals("Mornings", await(repository.getLastAppliedOrDefaultFilter("f-100", "All classes")).name)
    }

    @Test
    fun theClubsOwnFilterIsStoredOnce() {
        val first = await(repository.getLastAppliedOrDefaultFilter("f-100", "All classes"))

        assertEquals(first.id, await(repository.getLastAppliedOrDefaultFilter("f-100", "All classes")).id)
    }

    @Test
    fun anUnknownFilterIsAnErrorWithoutData() {
        var result: Resource2<CalendarEventFilter>? = null
        repository.getFilter2("no-such-filter").observeForever { result = it }
        Eventually.waitFor("the answer", 5000) {
            ShadowLooper.idleMainLooper()
            result?.status == Status.ERROR
        }

        assertEquals("Unable to find the filter", result!!.message)
        assertEquals(null, result!!.data)
    }
}
