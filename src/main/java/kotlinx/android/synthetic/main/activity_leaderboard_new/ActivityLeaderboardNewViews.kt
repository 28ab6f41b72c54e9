// The view accessors that Kotlin Android Extensions would generate for layout
// activity_leaderboard_new (its plugin does not run on this project's Kotlin version): only the
// views LeaderboardActivity uses.
package kotlinx.android.synthetic.main.activity_leaderboard_new

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.loadingView: View get() = findViewById(R.id.loadingView)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
