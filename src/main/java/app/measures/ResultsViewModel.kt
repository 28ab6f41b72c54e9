package app.measures

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.client.toResource
import app.network.Resource2
import app.service.training.TrendsService
import app.ext.DateUtils2
import com.solnotor.lorlalia.results.data.local.ResultsStorage
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import java.util.Date

/**
 * The results figures of the member from the trends service: the Movergy score, today's moves,
 * the Movergy trend and the moves of each day of the last weeks. Every read asks the service again.
 */
class ResultsViewModel(private val storage: ResultsStorage, private val service: TrendsService) {

    /** The current Movergy score. */
    val current: LiveData<Resource2<Int>>
        get() = liveData(Dispatchers.IO) {
            emit(Resource2.loading())
            emit(service.getCount().toResource())
        }

    /** The moves of today (0 when the service has no day yet). */
    val latestDay: LiveData<Resource2<Int>>
        get() = liveData(Dispatchers.IO) {
            emit(Resource2.loading())
            val today = Date()
            emit(service.getTrends(DateUtils2.getStartOfDay(today), today).toResource { series ->
                series.days?.lastOrNull()?.entryValue ?: 0
            })
        }

    /** The Movergy level of each day of the trend window, as (day in millis, level). */
    fun loadMeasureIds(): LiveData<Resource2<List<Pair<Long, Int?>>>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        val (from, to) = trendWindow()
        emit(service.getTrendsSummary(from, to).toResource { trend ->
            val levels = trend.movergyTrend ?: emptyList()
            levels.mapIndexed { index, level -> Pair(dayOf(from, index), level.movergyLevel) }
        })
    }

    /** The moves of each day of the trend window, as (day in millis, moves). */
    fun loadTypes(): LiveData<Resource2<List<Pair<Long, Float?>>>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        val (from, to) = trendWindow()
        emit(service.getTrends(from, to).toResource { series ->
            (series.days ?: emptyList()).mapIndexed { index, day -> Pair(dayOf(from, index), day.entryValue?.toFloat()) }
        })
    }

    private fun trendWindow(): Pair<Date, Date> {
        val to = Date()
        val from = Calendar.getInstance().apply {
            time = DateUtils2.getStartOfDay(to)
            add(Calendar.DAY_OF_MONTH, -(TREND_DAYS - 1))
        }.time
        return Pair(from, to)
    }

    private fun dayOf(from: Date, index: Int): Long = Calendar.getInstance().apply {
        time = from
        add(Calendar.DAY_OF_MONTH, index)
    }.timeInMillis

    companion object {
        private const val TREND_DAYS = 28
    }
}
