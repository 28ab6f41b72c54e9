/*
 * Builds FastAdapter rows that show a facility type as underlined, lower-cased text. On bind the
 * holder maps each listed type to a string resource, and any other type gets empty text. create
 * derives the row identifier from the type's hash code.
 */
package app.find

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem.FacilityType

class FindFacilityTypeItem(

        val facilityType: FacilityItem.FacilityType

) : AbstractItem<FindFacilityTypeItem, FindFacilityTypeItem.ViewHolder>() {

  class ViewHolder(view: View) : FastAdapter.ViewHolder<FindFacilityTypeItem>(view) {

    /**
     * Filled on the first bind from a dimension resource and reused afterwards; zero means the
     * value has not been read yet.
     */
    private var cachedImageHeight = 0

    private val textView: TextView = view.findViewById<LorlaLiaTextView>(R.id.type_text)

    override fun bindView(item: FindFacilityTypeItem, payloads: List<Any>) {
      if (cachedImageHeight == 0) {
        cachedImageHeight = itemView.context.resources.getDimensionPixelSize(R.dimen.find_facility_type_image_height)
      }
      // 0 serves as a no-string marker, since Android never assigns 0 as a resource id.
      val textResId = when(item.facilityType) {
        FacilityType.PrivateClub-> R.string.indoor
        FacilityType.Private -> R.string.facilitytype_private
        FacilityType.HomeEquipmentReseller -> R.string.facilitytype_homeequipmentreseller
        FacilityType.SchoolAndUniversity -> R.string.facilitytype_schoolanduniversity
        FacilityType.MilitaryUniformService -> R.string.facilitytype_militaryuniformservice
        FacilityType.PublicAuthority -> R.string.facilitytype_publicauthority
        FacilityType.HotelAndResort -> R.string.facilitytype_hotelandresort
        FacilityType.CorporateClub -> R.string.facilitytype_corporateclub
        FacilityType.SportClubAndAssociation -> R.string.facilitytype_sportclubandassociation
        FacilityType.Spa -> R.string.facilitytype_spa
        FacilityType.MedicalAndHealth -> R.string.facilitytype_medicalandhealth
        FacilityType.Residential -> R.string.facilitytype_residential
        FacilityType.Cruise -> R.string.facilitytype_cruise
        FacilityType.ManagementCompanyAndContract -> R.string.facilitytype_managementcompanyandcontract
        FacilityType.LeisureClub -> R.string.facilitytype_leisureclub
        FacilityType.BoutiqueFitnessStudio -> R.string.facilitytype_boutiquefitnessstudio
        FacilityType.TGEmployeeAndAgent -> R.string.facilitytype_tgemployeeandagent
        FacilityType.LeasingCompany -> R.string.facilitytype_leasingcompany
        FacilityType.OutdoorPlace -> R.string.facilitytype_outdoorplace
        else -> 0
      }
      // OR-ing the flag keeps the view's other paint flags, and repeating it on every rebind has
      // no further effect once the bit is set.
      textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
      // Text is always set, even to empty, so a recycled view never shows the previous type's
      // label.
      if (textResId != 0) {
        textView.setText(textResId)
      } else {
        textView.text = ""
      }
        // toLowerCase() without arguments uses the device's default locale, so the result can
        // differ by language, for example with the Turkish dotted and dotless i.
        textView.text = textView.text.toString().toLowerCase()
    }

    /**
     * Nothing to release here, because bind sets no listeners.
     */
    override fun unbindView(item: FindFacilityTypeItem) {
    }
  }

  override fun getType(): Int {
    return R.id.fastadapter_findfacilitytypeitem_id;
  }

  override fun getLayoutRes(): Int {
    return R.layout.item_find_facility_type;
  }

  override fun getViewHolder(view: View): ViewHolder {
    return ViewHolder(view)
  }

  companion object {

    fun create(type: FacilityItem.FacilityType): FindFacilityTypeItem {
      // Equal types give equal hash codes and so the same identifier.
      return FindFacilityTypeItem(type).withIdentifier(type.hashCode().toLong())
    }

    fun createAll(list: List<FacilityItem.FacilityType>): List<FindFacilityTypeItem> {
      return list.map { create(it) }
    }

  }

}
