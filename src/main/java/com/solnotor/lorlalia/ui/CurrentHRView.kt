/*
 * Shows the current heart rate as a number above a horizontal row of colored zone bands, and
 * highlights the band or bands whose range contains that rate. The view and its optional label are
 * set up in init, from the layout and styled attributes. After that, setting either currentHr or
 * zoneList rebuilds the band list, pairing each HrZoneBand with a selected flag. The private
 * adapter draws a selected band at full opacity with its icon shown, and every other band at 0.4
 * opacity with its icon hidden.
 */
package com.solnotor.lorlalia.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.SpacingItemDecoration
import app.ext.dpToPx
import app.ext.makeGone
import app.ext.makeInvisible
import app.ext.makeVisible
import app.loading.AttrIds
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.widget.SolnotorFrameLayout
import com.solnotor.sdk.theme.widget.SolnotorTextView
import kotlin.math.roundToInt

class CurrentHRView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SolnotorFrameLayout(context, attrs, defStyle) {

    /**
     * Float.MIN_VALUE is the smallest positive float and serves as the not-set marker; while it is
     * set, the number text is left as it is, and no band can be selected unless a band's lower
     * bound is at or below it.
     */
    var currentHr: Float = Float.MIN_VALUE
        set(value) {
            field = value
            refreshZones()
        }

    var zoneList: List<HrZoneBand> = emptyList()
        set(value) {
            field = value
            refreshZones()
        }

    private lateinit var zoneBandAdapter: ZoneBandAdapter

    /**
     * The attribute at AttrIds.attrNone gives the band height in pixels, defaulting to 8 dp, and
     * the string at AttrIds.attrEnabled gives the label; the array is recycled before either value
     * is used.
     */
    init {
        inflate(context, R.layout.currentHrView, this)
        val typedArray = context.obtainStyledAttributes(attrs, AttrIds.styleableAttrs)
        val itemSize = typedArray.getDimensionPixelSize(AttrIds.attrNone, dpToPx(8))
        val label = typedArray.getString(AttrIds.attrEnabled)
        typedArray.recycle()
        updateLabel(label)
        setupRecyclerView(itemSize)
    }

    private fun setupRecyclerView(itemSize: Int) {
        with(findViewById<RecyclerView>(R.id.zoneRecycler)) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            zoneBandAdapter = ZoneBandAdapter(itemSize)
            adapter = zoneBandAdapter
            addItemDecoration(SpacingItemDecoration())
        }
    }

    private fun updateLabel(label: String?) {
        with(findViewById<SolnotorTextView>(R.id.zoneLabel)) {
            // A null or empty label hides the label view entirely rather than showing a blank
            // line.
            if (label.isNullOrEmpty()) makeGone() else makeVisible()
            text = label ?: ""
        }
    }

    private fun refreshZones() {
        if (currentHr != Float.MIN_VALUE) findViewById<SolnotorTextView>(R.id.currentHrText).text = currentHr.roundToInt().toString()
        // Both bounds are inclusive, so adjacent bands that share a bound are both selected at
        // that value; with bands 100–120 and 120–140, a rate of 120 selects both, while 119.5
        // selects only the first.
        zoneBandAdapter.setItems(
                zoneList.map { ZoneBandAdapter.HrZoneBandWrapper(it, it.lowerBound <= currentHr && it.upperBound >= currentHr) }
        )
    }

    companion object

    data class HrZoneBand(
            @ColorInt val color: Int,
            val lowerBound: Float,
            val upperBound: Float
    )

    private class ZoneBandAdapter(private val itemHeight: Int) : RecyclerView.Adapter<ZoneBandAdapter.ZoneBandViewHolder>() {

        data class HrZoneBandWrapper(val zone: HrZoneBand, val isSelected: Boolean)

        private val items = ArrayList<HrZoneBandWrapper>()
        private fun getItem(position: Int): HrZoneBandWrapper = items[position]

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneBandViewHolder {
            // Inflates with no parent, then sets the inner zoneBand's height directly from the
            // value read from the styled attributes.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.zoneBandItem, null)
            itemView.findViewById<View>(R.id.zoneBand).layoutParams = itemView.findViewById<View>(R.id.zoneBand).layoutParams.apply { height = itemHeight }
            return ZoneBandViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ZoneBandViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun getItemCount(): Int = items.size

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(dataList: List<HrZoneBandWrapper>) {
            items.clear()
            items.addAll(dataList)
            notifyDataSetChanged()
        }

        class ZoneBandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: HrZoneBandWrapper) {
                with(itemView.findViewById<View>(R.id.zoneBand)) {
                    setBackgroundColor(item.zone.color)
                    // A band that is not selected stays visible but dimmed, so the full range of
                    // zones is always shown.
                    alpha = if (item.isSelected) 1f else 0.4f
                }
                with(itemView.findViewById<ImageView>(R.id.zoneIcon)) {
                    if (item.isSelected) makeVisible() else makeInvisible()
                }
            }
        }
    }
}
