// The view accessors that Kotlin Android Extensions would generate for layout
// activity_outdoor_result (its plugin does not run on this project's Kotlin version): only the
// views OutdoorResultActivity uses.
package kotlinx.android.synthetic.main.activity_outdoor_result

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.support.maps.view.MapWrapperView

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.app_bar: AppBarLayout get() = findViewById(R.id.app_bar)
val Activity.collapsing_toolbar: CollapsingToolbarLayout get() = findViewById(R.id.collapsing_toolbar)
val Activity.container: LinearLayout get() = findViewById(R.id.container)
val Activity.loading_view: View get() = findViewById(R.id.loading_view)
val Activity.date: TextView get() = findViewById(R.id.date)
val Activity.properties_container: LinearLayout get() = findViewById(R.id.properties_container)
val Activity.spinner: Spinner get() = findViewById(R.id.spinner)
val Activity.share_button: View get() = findViewById(R.id.share_button)
val Activity.map_container: FrameLayout get() = findViewById(R.id.map_container)
val Activity.mapFrameworkView: MapWrapperView get() = findViewById(R.id.mapFrameworkView)
