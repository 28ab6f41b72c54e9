package app.calendar4

import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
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
 * The timetable opens with the filter last applied, or else the club's default filter, which is
 * created and stored the first time.
 */
@RunWith(AppTestRunner::class)
class CalendarFilterRepositoryTest {

    private val storage = FiltersStorage(ApplicationProvider.getApplicationContext())
    // the repository never calls its legacy service
    private val repository = CalendarFilterRepository(storage,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApiService::class.java)) { _, _, _ -> null } as ApiService)

    @Before
    fun clear() = storage.clear()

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
    fun withoutAnAppliedFilterTheClubsDefaultIsCreatedAndStored() {
        val filter = await(repository.getLastAppliedOrDefaultFilter("f-100", "All classes"))

        assertEquals("All classes", filter.name)
        assertEquals(listOf("f-100"), filter.facilityIds)
        assertEquals(listOf(filter.id), storage.getFilters().map { it.id })
    }

    @Test
    fun theLastAppliedFilterIsTakenOverTheDefault() {
        val saved = CalendarEventFilter().apply {
            name = "Mornings"
            facilityId = "f-100"
            facilityIds = listOf("f-100")
            lastAppliedDate = Date()
        }
        await(repository.saveFilter(saved))

        assertEquals("Mornings", await(repository.getLastAppliedOrDefaultFilter("f-100", "All classes")).name)
    }
}
