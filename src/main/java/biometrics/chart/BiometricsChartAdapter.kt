/*
 * Binds a list of biometric descriptors to chart cards in a RecyclerView, showing each one's
 * latest measurement, a small trend chart and a bookmark icon. The caller supplies the data list,
 * three callbacks (whether an item is a favourite, bookmark tap, card tap) and optionally a fixed
 * card width with margins. onCreateViewHolder builds a ChartViewHolder that applies the width and
 * margins, and onBindViewHolder fills it from items[position]. replaceItems swaps the list
 * contents in place.
 */
package biometrics.chart

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.makeGone
import app.ext.makeVisible
import com.solnotor.lorlalia.kinectivefitnessclub.R
import biometrics.BiometricDescriptor
import com.solnotor.lorlalia.myprogress.features.measures.BiometricsCellChartView

class BiometricsChartAdapter(val items: MutableList<BiometricDescriptor>,
                             private val bookmarkFavorite: (BiometricDescriptor) -> Boolean,
                             private val bookmarkClicked: (BiometricDescriptor) -> Unit,
                             private val biometricClicked: (BiometricDescriptor) -> Unit,
                             private val itemWidth: Int = 0,
                             private val margin: Array<Int> = arrayOf()) : RecyclerView.Adapter<BiometricsChartAdapter.ChartViewHolder>() {


    private fun onBookmarkClick(item: BiometricDescriptor, v: View) {
        bookmarkClicked(item)
    }

    private fun onBiometricClick(item: BiometricDescriptor, v: View) {
        biometricClicked(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.itemChart, parent, false)
        return ChartViewHolder(view, itemWidth)
    }

    private fun setFavoriteIcon(view: ImageView, isFavorite: Boolean) {
        view.setImageResource(
            if (isFavorite)
                R.drawable.favorite
            else
                R.drawable.notFavorite
        )
    }

    override fun onBindViewHolder(holder: ChartViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.name

        // Hidden first because a recycled holder may still show inches from a feet-and-inches
        // item.
        makeGone(holder.value2View)
        makeGone(holder.unit2View)

        // With no trend measures the card shows the no-data text and a dash placeholder and hides
        // the unit. Otherwise the last entry in trendMeasures is the one displayed.
        if (item.trendMeasures.isEmpty()) {
            holder.dateView.text = holder.context.getString(R.string.noData)
            holder.valueView.text = "- - -"
            makeGone(holder.unitView)
        } else {
            val last = item.trendMeasures.last()
            holder.dateView.text = DateFormat.getMediumDateFormat(holder.context)
                .format(last.date)

            // Splits a height into two number-and-unit pairs. toInt truncates, so 5.0 ft and 10.7
            // in show as 5 ft 10 in. The last measure must carry americanHeight, because the !!
            // throws NullPointerException otherwise.
            if (item.isFeetAndInches()) {
                holder.valueView.text = last.americanHeight!!.feet.toInt().toString()
                holder.unitView.text = "ft"
                makeVisible(holder.unitView)

                holder.value2View.text = last.americanHeight!!.inches.toInt().toString()
                holder.unit2View.text = "in"
                makeVisible(holder.value2View)
                makeVisible(holder.unit2View)
            } else {
                // A blank unit shows the measure's own displayValue text. With a unit, the numeric
                // value is formatted with up to two decimals, so in an English locale 72.456 shows
                // as 72.46 and 80.0 as 80.
                if (item.unitOfMeasureString.isBlank()) {
                    holder.valueView.text = last.displayValue
                    holder.unitView.text = ""
                } else {
                    holder.valueView.text = NumberFormats.getDecimalFormat()
                        .format(last.value)
                    holder.unitView.text = item.unitOfMeasureString
                }

                makeVisible(holder.unitView)
            }
        }

        holder.chartView.setupBiometricCellChart(item)

        // Favourite state is asked of the caller on each bind, so after a bookmark tap the card
        // shows the new icon only once it is rebound.
        setFavoriteIcon(holder.saveView, bookmarkFavorite(item))

        holder.saveView.setOnClickListener { onBookmarkClick(item, it) }

        holder.itemView.setOnClickListener { onBiometricClick(item, it) }
    }

    /**
     * Mutates the same list the adapter reads, and no change notification is sent here, so the
     * caller must notify the adapter. Returns addAll's result, which is false for an empty
     * newItems.
     */
    fun replaceItems(newItems: List<BiometricDescriptor>): Boolean {
        items.clear()
        return items.addAll(newItems)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Declared inner so the init block can read the adapter's margin array.
     */
    inner class ChartViewHolder(view: View, itemWidth: Int) : RecyclerView.ViewHolder(view) {
        val context: Context = view.context
        val valueView: TextView = view.findViewById(R.id.textValue)
        val titleView: TextView = view.findViewById(R.id.textTitle)
        val unitView: TextView = view.findViewById(R.id.textUnit)
        val dateView: TextView = view.findViewById(R.id.textDate)
        val saveView: ImageView = view.findViewById(R.id.imageSave)
        val chartView: BiometricsCellChartView = view.findViewById(R.id.chart)

        val value2View: TextView = view.findViewById(R.id.textValue2)
        val unit2View: TextView = view.findViewById(R.id.textUnit2)

        init {
            if (itemWidth > 0) {
                // Reuses the inflated view's MarginLayoutParams when present, otherwise creates
                // wrap-content ones, then overrides only the width.
                val layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams) ?:
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                layoutParams.width = itemWidth
                if (margin.isNotEmpty())
                    layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3])
                view.layoutParams = layoutParams
            }
        }
    }
}
