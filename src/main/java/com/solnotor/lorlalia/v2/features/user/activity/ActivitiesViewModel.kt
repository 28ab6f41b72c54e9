/*
 * Keeps the sectioned list of activities for the selected facility. groupActivities merges backend
 * pages from TrainingProgramRepository into sections and keeps items paged in earlier.
 * displayedSections derives the visible list from those sections, the text query and the selected
 * category. The init block, expandSection and submitSearch start the backend loads. toggleCategory
 * switches between two views: an overview with at most four items per section, and a single
 * category shown in full that keeps paging while pages come back full.
 */
package com.solnotor.lorlalia.v2.features.user.activity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.client.combineLiveData3
import app.client.updateCombined
import app.ext.isNotNullOrEmpty
import app.training4.TrainingService
import app.training.program.TrainingProgramRepository
import com.solnotor.lorlalia.sdk.android.training.model.ActivityCategoryTypes
import com.solnotor.lorlalia.sdk.android.training.model.ActivityInfo
import com.solnotor.lorlalia.sdk.android.training.model.ActivityList
import com.solnotor.lorlalia.sdk.android.training.model.ActivityShareResult
import com.solnotor.lorlalia.v2.data.training.program.local.TrainingProgramStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.lorlalia.v2.utils.extension.toTrackingActivityType
import constants.FacilityConstants

class ActivitiesViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = TrainingProgramRepository(
        TrainingProgramStorage(application),
        TrainingService(application, AppVersionConfig.config)
    )
    private val searchQuery = MutableLiveData<String?>()
    private val selectedCategory = MutableLiveData<ActivityCategoryTypes?>()

    private val loading = MutableLiveData<Boolean>()
    val isLoading = loading as LiveData<Boolean>
    private val sections = MediatorLiveData<List<AddActivitySection>>()

    /**
     * ContinuePagingPredicate is given only the sections to decide on. Each section is filtered by
     * AddActivitySection.filter, and null sections give an empty list.
     */
    val displayedSections: LiveData<List<AddActivitySection>> = combineLiveData3(
        sections,
        searchQuery,
        selectedCategory,
        predicate = ContinuePagingPredicate,
        result = { a, s, selected -> a?.filter(s, selected) ?: emptyList() })


    private val pageResult = MediatorLiveData<ActivityShareResult>()

    init {
        sections.updateCombined(
            repository.trainingPlans,
            loading
        ) {
            groupActivities(it, sections.value, selectedCategory.value)
        }

        // The first load asks for position 0 and 20 items, the page size that expandSection and
        // groupActivities also use.
        repository.searchTrainingPlans(FacilityConstants.SELECTED_FACILITY_ID, 0, 20)
    }

    private fun List<AddActivitySection>.filter(s: String?, selected: ActivityCategoryTypes?): List<AddActivitySection> {
        return mapNotNull {
            it.filter(s, selected)
        }
    }

    private fun groupActivities(
        activityList: ActivityList,
        currentList: List<AddActivitySection>?,
        selectedCategory: ActivityCategoryTypes?
    ): List<AddActivitySection> {
        val activities = activityList.items

        val grouped = activities.groupBy { it.activityCategory }
        val displayedFromPagedCategory = activityList.mostRecentActivities
        return mutableListOf<AddActivitySection>().apply {
            // index 0 holds the last used activities, every other index one category
            (0..categories.size).forEach { index ->
                val category = if (index > 0) {
                    // The range is inclusive, so with two categories index 2 maps to
                    // categories[1].
                    categories[index - 1]
                } else null
                val previousSection = currentList?.firstOrNull { it.category == category }
                val displayed =
                    if (category == null) displayedFromPagedCategory.orEmpty() else grouped.get(category)
                        .orEmpty()
                val previous = previousSection?.list.orEmpty()
                // Earlier items come first and keep their order, and repeated physicalActivityIds
                // are dropped. For example, 20 shown plus a page of 20 with 3 repeats gives 37.
                val displayedActivities = (previous + displayed).distinctBy { it.physicalActivityId }

                // Only the section matching the selection learns from this page. A page of 20 or
                // more keeps paging on, while a shorter one, say 7, ends it. Other sections keep
                // their previous flag, and new sections start as true.
                val shouldContinuePagingFromBackend = if (selectedCategory == category) {
                    val maxActivities = 20
                    displayed.size >= maxActivities
                } else {
                    previousSection?.continuePaging ?: true
                }
                // A section with no items is left out rather than shown empty.
                if (displayedActivities.isNotEmpty()) {
                    add(
                        AddActivitySection(
                            category = category,
                            list = displayedActivities,
                            shouldSeeMore = SeeMoreState.NO,
                            continuePaging = shouldContinuePagingFromBackend
                        )
                    )
                }
            }
        }
    }

    fun expandSection(category: ActivityCategoryTypes?) {
        // Nothing happens for an unknown category, the null recent section, a finished category or
        // one with no tracking type. The offset is the count already loaded, so with 20 loaded it
        // asks from 20 on.
        val section = sections.value?.find { it.category == category } ?: return
        if (section.continuePaging && category != null) {
            val maxActivities = 20
            category.toTrackingActivityType()?.let {
                repository.searchTrainingPlansByType(
                    FacilityConstants.SELECTED_FACILITY_ID,
                    section.list.size,
                    maxActivities,
                    it
                )
            }
        }
    }

    fun submitSearch(query: String): Boolean {
        val maxActivities = 20
        repository.searchTrainingPlansByText(FacilityConstants.SELECTED_FACILITY_ID, maxActivities, query)
        return query.isNotEmpty()
    }

    fun updateSearchQuery(query: String): Boolean {
        searchQuery.value = query
        return query.isNotEmpty()
    }

    /**
     * A value equal to the current selection clears it and returns false. Anything else, null
     * included, becomes the selection and returns true. With Sport selected, toggleCategory(Sport)
     * gives false, toggleCategory() gives true, and toggleCategory(Class) gives true.
     */
    fun toggleCategory(category: ActivityCategoryTypes? = null): Boolean {
        return if (selectedCategory.value == category) {
            selectedCategory.value = null
            false
        } else {
            selectedCategory.value = category
            true
        }
    }

    companion object {
        /**
         * This order fixes the order of the sections after the recent one.
         */
        private val categories = listOf(
            ActivityCategoryTypes.Sport,
            ActivityCategoryTypes.Class,
        )
    }

    private object ContinuePagingPredicate : (List<AddActivitySection>?, String?, ActivityCategoryTypes?) -> Boolean {
        override fun invoke(
            sections: List<AddActivitySection>?,
            query: String?,
            category: ActivityCategoryTypes?
        ): Boolean {
            return sections.isNotNullOrEmpty()
        }
    }

    enum class SeeMoreState {
        MORE,
        LESS,
        NO,
    }

    data class AddActivitySection(
        var category: ActivityCategoryTypes? = null,
        var list: List<ActivityInfo> = emptyList(),
        var shouldSeeMore: SeeMoreState = SeeMoreState.NO,
        var continuePaging: Boolean = true
    ) {
        /**
         * Matches names by substring, ignoring case. A null query keeps every item.
         */
        private fun filterItems(s: String?) = list.filter {
            s?.let { query ->
                it.name.contains(query, true)
            } ?: true
        }


        fun filter(s: String?, selected: ActivityCategoryTypes?): AddActivitySection? {
            // With no category selected, each section is cut to its first four matches. For
            // example, 6 matches show 4 with MORE, while exactly 4 show all with NO.
            return if (selected == null) filterItems(s).let {
                val limitedList = it.take(4)
                val hasMoreThanLimit = it.size > 4
                val seeMore = if (hasMoreThanLimit) SeeMoreState.MORE else SeeMoreState.NO
                return if (limitedList.isNotEmpty()) {
                    AddActivitySection(
                        category = category,
                        list = limitedList,
                        shouldSeeMore = seeMore,
                        continuePaging = continuePaging
                    )
                } else null
            } else {
                // With a category selected, every other section, the recent one included, gets no
                // items and is dropped. Only the selected section remains, with all its matches
                // and LESS.
                val filteredItems = if (category != null && selected == category) {
                    filterItems(s)
                } else {
                    emptyList()
                }
                val seeMore = if (category != null && selected == category) SeeMoreState.LESS else SeeMoreState.MORE
                return if (filteredItems.isNotEmpty()) {
                    AddActivitySection(
                        category = category,
                        list = filteredItems,
                        shouldSeeMore = seeMore,
                        continuePaging = continuePaging
                    )
                } else null
            }
        }
    }
}
