package app.facilitytype

import android.content.Context
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem

/**
 * The label of a facility type for tabs and lists: the "facilitytype_" string of the type, with
 * PrivateClub labelled as indoor; a type without a string is shown by its name.
 */
object FacilityTypeFormatter {
    fun getTypeLabel(context: Context, typeName: String): String {
        if (typeName == FacilityItem.FacilityType.PrivateClub.name) return context.getString(R.string.indoor)
        val id = context.resources.getIdentifier("facilitytype_" + typeName.lowercase(), "string", context.packageName)
        return if (id != 0) context.getString(id) else typeName
    }
}
