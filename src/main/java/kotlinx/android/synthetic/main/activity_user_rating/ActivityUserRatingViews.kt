// The view accessors that Kotlin Android Extensions would generate for layout
// activity_user_rating (its plugin does not run on this project's Kotlin version): only the views
// its activity uses.
package kotlinx.android.synthetic.main.activity_user_rating

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.solnotor.lorlalia.kinectivefitnessclub.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
