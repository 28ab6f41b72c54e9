/*
 * Builds FastAdapter list rows for FacilityItem entries. create wraps a facility with a listener
 * and an identifier taken from its facility id. The ViewHolder fills the row on bind, routes taps
 * on the row and on the info icon to that listener, and clears both click listeners on unbind.
 * getType and getLayoutRes tell the adapter which view type and layout to inflate for these rows.
 */
package app.find

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.setVisibleIf
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.utils.extension.loadUrl

class FindFacilityItem(

        val facility: FacilityItem,

        val listener: FindFacilityItemListener

) : AbstractItem<FindFacilityItem, FindFacilityItem.ViewHolder>() {

  /**
   * Receives the two taps a row reports: one on the info icon and one on the row itself.
   */
  interface FindFacilityItemListener {

    fun onInfoClicked(facility: FacilityItem)

    fun onFacilitySelected(facility: FacilityItem)

  }

  /**
   * Looks up every child view once, when the holder is created, so binding only sets values.
   */
  class ViewHolder(private val view: View) : FastAdapter.ViewHolder<FindFacilityItem>(view) {

        private val itemContainer: View = view.findViewById(R.id.item_find_facility)
        private val favoriteImage: ImageView = view.findViewById(R.id.imageFavorite)
    private val distanceText: TextView = view.findViewById(R.id.textDistance)
        private val moreSeparatorText: TextView = view.findViewById(R.id.textMoreSeparator)
        private val headerText: TextView = view.findViewById(R.id.textHeader)
        private val headerLayout: View = view.findViewById(R.id.layoutHeader)
        private val mainTextLayout: View = view.findViewById(R.id.layoutText)
        private val facilityImage: ImageView = view.findViewById(R.id.imageFacility)
    private val detailLine1Text: TextView = view.findViewById(R.id.textDetailLine1)
        private val detailLine2Text: TextView = view.findViewById(R.id.textDetailLine2)
        private val infoImage: ImageView = view.findViewById(R.id.imageInfo)

        override fun bindView(item: FindFacilityItem, payloads: List<Any>) {
      val facility = item.facility

      val context = view.context

      // The favourite icon, distance and separator are hidden on every bind, which also resets any
      // state a previous item left in a recycled view.
      favoriteImage.setVisibleIf(false)
      distanceText.makeGone()
      moreSeparatorText.makeGone()
      if (distanceText.text.isEmpty()) {
        moreSeparatorText.visibility = View.GONE
      }
      headerText.text = facility.getWebsite()
      itemContainer.setOnClickListener {
        item.listener.onFacilitySelected(facility)
      }
      facilityImage.makeVisible()
      facilityImage.loadUrl(facility.getDescription())
      detailLine1Text.text =  facility.getCurrency()
      detailLine2Text.text =  facility.getFullAddress()
      infoImage.setOnClickListener {
        item.listener.onInfoClicked(facility)
      }
    }

    /**
     * Drops both click listeners so a recycled holder cannot call back with the facility it showed
     * before.
     */
    override fun unbindView(item: FindFacilityItem) {
      itemContainer.setOnClickListener(null)
      infoImage.setOnClickListener(null)
    }
  }

  override fun getType(): Int {
    return R.id.fastadapter_findfacilityitem_id;
  }

  override fun getLayoutRes(): Int {
    return R.layout.item_find_facility;
  }

  override fun getViewHolder(view: View): ViewHolder {
    return ViewHolder(view)
  }

  companion object {

    /**
     * The identifier is the facility id's hash code widened to Long, so rebuilding the list for
     * the same facility yields the same identifier.
     */
    fun create(facility: FacilityItem, listener: FindFacilityItemListener): FindFacilityItem {
      return FindFacilityItem(facility, listener).withIdentifier(facility.getFacilityId().hashCode().toLong())
    }

    fun createAll(list: List<FacilityItem>, listener: FindFacilityItemListener): List<FindFacilityItem> {
      return list.map { create(it, listener) }
    }

  }

}
