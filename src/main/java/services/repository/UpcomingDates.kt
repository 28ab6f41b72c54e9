/*
 * Builds thirty consecutive days starting today, each as a ServiceDay with 0, and delivers them
 * through LiveData that starts in the loading state. The list is built on the disk executor, so it
 * arrives later through postValue.
 */
package services.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ext.addDays
import app.model3.ServiceDay
import app.network.AppExecutors
import app.network.Resource2
import java.util.Calendar
import java.util.Date

fun ServiceRepository.loadNext30Days(): LiveData<Resource2<List<ServiceDay>>> {
    val result: MutableLiveData<Resource2<List<ServiceDay>>> = MutableLiveData()
    // Setting the value directly needs the main thread, while the background work below must use
    // postValue.
    result.value = Resource2.factory.loading()
    AppExecutors.diskIO.execute { populateDates(result) }
    return result
}

// Builds the days from today onwards and posts them as a successful result
private fun populateDates(result: MutableLiveData<Resource2<List<ServiceDay>>>) {
    val dateList = ArrayList<ServiceDay>()
    val today = Calendar.getInstance().time
    val maxDays = 30
    var dayIndex = 0
    // dayIndex runs from 0 to 29. After offset 29 is added, the next index, 30, fails the check
    // against maxDays - 1, so thirty days are posted.
    do {
        val dayIndex2 = dayIndex + 1
        // Cloning gives each entry its own Date, so the offset is applied to a copy and today
        // stays the base for every day.
        val cloned: Any = today.clone()
        val date = cloned as Date
        addDays(date, dayIndex)
        dateList.add(ServiceDay(date, 0))
        if (dayIndex2 <= maxDays - 1) {
            dayIndex = dayIndex2
        } else {
            result.postValue(Resource2.factory.success(dateList))
            return
        }
    } while (true)
}
