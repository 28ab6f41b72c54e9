/*
 * Builds FastAdapter rows for Facility results, optionally showing the distance from a given
 * coordinate. createAll gives every row the same location and listener. On bind the holder
 * computes and formats the distance when a location exists, loads the logo, fills the name and
 * address lines, and wires taps on the whole row and on the info icon to the listener. unbindView
 * removes those click listeners again.
 */
package app.find

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import app.ext.makeGone
import app.ext.makeVisible
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.v2.utils.extension.distanceTo
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import math.MathUtils
import facility2.formatAddress
import facility2.toLocalFacility
import distance.DistanceFormatter
import geo.Coordinate
import geo.CoordinateMapper

/**
 * location may be null, in which case the row shows no distance.
 */
class FindFacilityMapItem(

        val facility: Facility,

        val location: Coordinate?,

        val listener: FindFacilityMapListener

) : AbstractItem<FindFacilityMapItem, FindFacilityMapItem.ViewHolder>() {

  interface FindFacilityMapListener {

    fun onInfoClicked(facility: Facility)

    fun onFacilitySelected(facility: Facility)

  }

  class ViewHolder(private val view: View) : FastAdapter.ViewHolder<FindFacilityMapItem>(view) {

    private val distanceText: TextView = view.findViewById(R.id.textDistance)
    private val moreSeparatorText: TextView = view.findViewById(R.id.textMoreSeparator)
    private val headerText: TextView = view.findViewById(R.id.textHeader)
    private val facilityImage: ImageView = view.findViewById(R.id.imageFacility)
    private val detailLine1Text: TextView = view.findViewById(R.id.textDetailLine1)
    private val detailLine2Text: TextView = view.findViewById(R.id.textDetailLine2)
    private val infoImage: ImageView = view.findViewById(R.id.imageInfo)

    override fun bindView(item: FindFacilityMapItem, payloads: List<Any>) {
      val facility = item.facility

      // The facility is converted to its local form and the coordinate to a location. The distance
      // between them is rounded by MathUtils and then formatted by DistanceFormatter with the
      // view's context.
      if (item.location != null) {
        distanceText.makeVisible()
        moreSeparatorText.makeVisible()
        distanceText.text = DistanceFormatter.format(facilityImage.context,
                MathUtils.roundDistance(facility.toLocalFacility().distanceTo(CoordinateMapper.toLocation(item.location))))
      } else {
        distanceText.makeGone()
        moreSeparatorText.makeGone()
      }
      // Keeps the separator hidden whenever the distance text is empty, including when a location
      // was given but formatting produced nothing.
      if (distanceText.text.isEmpty()) {
        moreSeparatorText.visibility = View.GONE
      }
      headerText.text = facility.name
      view.setOnClickListener {
        item.listener.onFacilitySelected(facility)
      }
      facilityImage.makeVisible()
      // A missing or blank logo clears the image, so a recycled row does not keep the previous
      // facility's logo.
      facility.logo?.takeIf { it.isNotBlank() }
              ?.let{ facilityImage.loadUrl(it) }
              ?: facilityImage.setImageDrawable(null)
      detailLine1Text.text =  facility.address
      detailLine2Text.text =  facility.formatAddress()
      infoImage.setOnClickListener {
        item.listener.onInfoClicked(facility)
      }
    }

    override fun unbindView(item: FindFacilityMapItem) {
      view.setOnClickListener(null)
      infoImage.setOnClickListener(null)
    }
  }

  override fun getType(): Int {
    return R.id.fastadapter_findfacilityitem_map_id;
  }

  override fun getLayoutRes(): Int {
    return R.layout.item_find_facility_map;
  }

  override fun getViewHolder(view: View): ViewHolder {
    return ViewHolder(view)
  }

  companion object {

    fun create(facility: Facility, location: Coordinate?, listener: FindFacilityMapListener): FindFacilityMapItem {
      // A facility without an id gets identifier 0; otherwise its id's hash code is used. For
      // example, two facilities with null ids share identifier 0.
      return FindFacilityMapItem(facility, location, listener).withIdentifier(facility.id?.hashCode()?.toLong() ?: 0)
    }

    fun createAll(list: List<Facility>, location: Coordinate?, listener: FindFacilityMapListener): List<FindFacilityMapItem> {
      return list.map { create(it, location, listener) }
    }

  }

}
