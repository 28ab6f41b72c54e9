// The view accessors that Kotlin Android Extensions would generate for layout
// activity_action_plan (its plugin does not run on this project's Kotlin version): only the views
// its activity uses.
package kotlinx.android.synthetic.main.activity_action_plan

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.content: View get() = findViewById(R.id.content)
val Activity.loading_view: View get() = findViewById(R.id.loading_view)
val Activity.titleID: LorlaLiaTextView get() = findViewById(R.id.titleID)
val Activity.tabLayoutID: TabLayout get() = findViewById(R.id.tabLayoutID)
val Activity.viewPagerID: ViewPager get() = findViewById(R.id.viewPagerID)
