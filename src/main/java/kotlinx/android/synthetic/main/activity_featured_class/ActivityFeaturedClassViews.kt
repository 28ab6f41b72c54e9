// The view accessors that Kotlin Android Extensions would generate for layout
// activity_featured_class (its plugin does not run on this project's Kotlin version): only the
// views its activity uses.
package kotlinx.android.synthetic.main.activity_featured_class

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.support.view.InfoView

val Activity.app_bar: Toolbar get() = findViewById(R.id.app_bar)
val Activity.app_bar_layout: AppBarLayout get() = findViewById(R.id.app_bar_layout)
val Activity.collapsing_toolbar: CollapsingToolbarLayout get() = findViewById(R.id.collapsing_toolbar)
val Activity.image: ImageView get() = findViewById(R.id.image)
val Activity.infoCalories: InfoView get() = findViewById(R.id.infoCalories)
val Activity.infoCategory: InfoView get() = findViewById(R.id.infoCategory)
val Activity.infoDuration: InfoView get() = findViewById(R.id.infoDuration)
val Activity.infoLevel: InfoView get() = findViewById(R.id.infoLevel)
val Activity.infoMoves: InfoView get() = findViewById(R.id.infoMoves)
val Activity.iv_audio: ImageView get() = findViewById(R.id.iv_audio)
val Activity.layoutDescription: LinearLayout get() = findViewById(R.id.layoutDescription)
val Activity.layoutEmpty: LinearLayout get() = findViewById(R.id.layoutEmpty)
val Activity.lbl_class_section: TextView get() = findViewById(R.id.lbl_class_section)
val Activity.play_video: View get() = findViewById(R.id.play_video)
val Activity.play_video_layout: FrameLayout get() = findViewById(R.id.play_video_layout)
val Activity.player_video_view: PlayerView get() = findViewById(R.id.player_video_view)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val Activity.swipe_to_refresh: SwipeRefreshLayout get() = findViewById(R.id.swipe_to_refresh)
val Activity.textCalendarLabel: TextView get() = findViewById(R.id.textCalendarLabel)
val Activity.textDescriptionLabel: TextView get() = findViewById(R.id.textDescriptionLabel)
val Activity.textReadMore: TextView get() = findViewById(R.id.textReadMore)
val Activity.txt_class_description: TextView get() = findViewById(R.id.txt_class_description)
val Activity.txt_class_empty: TextView get() = findViewById(R.id.txt_class_empty)
