package appbar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.AppBarColorListener

/**
 * App bar listener for screens with an image header: besides the collapse/expand colouring of
 * [AppBarColorListener], the header image's luminance picks the icon tint of the expanded bar.
 */
open class AppBarColorController(activity: AppCompatActivity, mainColor: Int, toolbar: Toolbar? = null) :
    AppBarColorListener(activity, mainColor, toolbar = toolbar) {

    /** A dark header image keeps the light (expanded) tint; a light one takes the main colour. */
    fun setDarkTint(isDark: Boolean) {
        setExpanded(isDark)
    }
}
