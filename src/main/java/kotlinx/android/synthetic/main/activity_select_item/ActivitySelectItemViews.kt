// The view accessors that Kotlin Android Extensions would generate for layout
// activity_select_item (its plugin does not run on this project's Kotlin version): only the views
// its activities use.
package kotlinx.android.synthetic.main.activity_select_item

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
