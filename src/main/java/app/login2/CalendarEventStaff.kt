package app.login2

import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.AppBarColorListener

/**
 * Toolbar controller of the result screens with an image header: the app bar colouring of
 * [AppBarColorListener], with the header image's darkness choosing the expanded tint.
 */
open class CalendarEventStaff(
    activity: AppCompatActivity,
    mainColor: Int,
    textViews: List<TextView> = listOf(),
    toolbar: Toolbar? = null
) : AppBarColorListener(activity, mainColor, extraTextViews = textViews, toolbar = toolbar) {

    /** A dark header image keeps the light (expanded) tint; a light one takes the main colour. */
    fun setImageDark(isDark: Boolean) {
        setExpanded(isDark)
    }

    /** The menu items to tint along with the toolbar. */
    fun bindMenuItems(items: List<MenuItem>) {
        setMenuItems(items)
    }

    /** Applies the tint for the bar as it stands, once the menu is in place. */
    fun attach() {
        refresh()
    }
}
