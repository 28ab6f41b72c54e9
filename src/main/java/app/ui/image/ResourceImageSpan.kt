package app.ui.image

import android.content.Context
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * An image span showing a drawable resource, sized to its intrinsic size and aligned on the text's
 * baseline.
 */
class ResourceImageSpan(context: Context?, @DrawableRes drawableId: Int) :
    ImageSpan(ContextCompat.getDrawable(context!!, drawableId)!!.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }, ALIGN_BASELINE)
