/*
 * Loads personal records and categories, then derives two views of them for the records screen.
 * recordsSource and categoriesSource are fed from UserRepository by pullToRefresh, which also runs
 * once at creation. records combines the raw records with the selected category. categories keeps
 * only the categories that have at least one record. refreshing mirrors a signal handed to the
 * records load, and selectCategory both logs an analytics event and changes the filter.
 */
package records

import app.analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordCategoryInfo
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import io.UserRepository
import app.client.addResourceWithStatus
import app.client.combineLiveData2
import app.user.UserService

class RecordsViewModel(application: Application) : AndroidViewModel(application) {

    private val recordsSource = MediatorLiveData<List<RecordEntry>>()
    private val selectedCategory = MutableLiveData<RecordCategoryInfo>()
    private val repository: UserRepository = UserRepository(application, DataStorage.newInstance(application), UserStorage(application), UserService(application, AppVersionConfig))
    /**
     * If entries are in categories A, B and A and category A is selected, this yields the two A
     * entries.
     */
    val records: LiveData<List<RecordEntry>> = combineLiveData2(
        recordsSource,
        selectedCategory,
        result = RecordsForCategoryFilter,
    )
    private val categoriesSource = MediatorLiveData<List<RecordCategoryInfo>>()
    val categories: LiveData<List<RecordCategoryInfo>> = combineLiveData2(
        recordsSource,
        categoriesSource,
        result = CategoriesWithRecordsFilter,
    )
    /**
     * This is handed only to the records load, so the spinner follows records and not the category
     * fetch.
     */
    private val refreshSignal = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = refreshSignal

    init {
        pullToRefresh()
    }

    /**
     * Both sources request fresh data by passing true to the repository, and the categories call
     * uses getCachedChallenges.
     */
    fun pullToRefresh() {
        categoriesSource.addResourceWithStatus(repository.getCachedChallenges(true))
        recordsSource.addResourceWithStatus(repository.getPersonalRecords(true), refreshSignal)
    }

    /**
     * The event is logged before the value changes, once for each selection the pager makes.
     */
    fun selectCategory(category: RecordCategoryInfo) {
        AnalyticsTracker.requireInstance().logEventWithParams("viewRecordType", mapOf("type" to category.name))
        selectedCategory.value = category
    }

    // records belonging to the selected category
    private object RecordsForCategoryFilter : (List<RecordEntry>?, RecordCategoryInfo?) -> List<RecordEntry> {
        override fun invoke(records: List<RecordEntry>?, category: RecordCategoryInfo?): List<RecordEntry> {
            // Null records give an empty list, and a null category matches only records whose
            // category is null.
            return records?.filter { it.category == category?.category } ?: emptyList()
        }
    }

    // categories that have at least one record
    private object CategoriesWithRecordsFilter : (List<RecordEntry>?, List<RecordCategoryInfo>?) -> List<RecordCategoryInfo> {
        override fun invoke(records: List<RecordEntry>?, categories: List<RecordCategoryInfo>?): List<RecordCategoryInfo> {
            // Null records make every any-check null, which is not true, so no category passes;
            // null categories give an empty list.
            return categories?.filter { category -> records?.any { it.category == category.category } == true } ?: emptyList()
        }
    }

}
