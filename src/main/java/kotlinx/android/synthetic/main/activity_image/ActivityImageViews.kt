// The view accessors that Kotlin Android Extensions would generate for layout activity_image (its
// plugin does not run on this project's Kotlin version): only the views ImageActivity uses.
package kotlinx.android.synthetic.main.activity_image

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solnotor.lorlalia.kinectivefitnessclub.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.textName: TextView get() = findViewById(R.id.textName)
val Activity.dateID: TextView get() = findViewById(R.id.dateID)
val Activity.photoView: ImageView get() = findViewById(R.id.photoView)
