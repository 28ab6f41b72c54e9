// The view accessors that Kotlin Android Extensions would generate for layout
// activity_select_privacy (its plugin does not run on this project's Kotlin version): only the
// views its activity uses.
package kotlinx.android.synthetic.main.activity_select_privacy

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solnotor.lorlalia.kinectivefitnessclub.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.content: LinearLayout get() = findViewById(R.id.content)
val Activity.loading_view: View get() = findViewById(R.id.loading_view)
val Activity.privacySwitch: Switch? get() = findViewById(R.id.privacySwitch)
val Activity.topDescription: TextView get() = findViewById(R.id.topDescription)
val Activity.bottomDescription: TextView get() = findViewById(R.id.bottomDescription)
