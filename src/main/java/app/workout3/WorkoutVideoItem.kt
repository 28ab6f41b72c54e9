package app.workout3

import android.net.Uri
import android.view.View
import com.solnotor.lorlalia.kinectivefitnessclub.R.id as ViewIds
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.l0_2
import com.google.android.exoplayer2.source.s_2
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.g_2
import com.google.android.exoplayer2.util.f_2
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.replaceF4vWithMp4
import pa.b_2.e_2
import ua.a_2

/**
 * All video items built by one TrainingWorkoutItem share one player, so only one video plays at a
 * time.
 */
class WorkoutVideoItem constructor(val videoUrl: String, private var exoPlayer: j_2) :
    a_2<TrainingWorkoutItem, WorkoutVideoItem.VideoViewHolder, WorkoutVideoItem>() {

    /** defines the type defining this item */
    override fun getType(): Int = R.id.fastadapter_trainingprogram_workout_video_id

    /** defines the layout which will be used for this item in the list */
    override fun l(): Int = R.layout.item_trainingprogram_workout_video

    override fun u(v: View): VideoViewHolder = VideoViewHolder(v, exoPlayer)

    class VideoViewHolder(
        view: View,
        private var exoPlayer: j_2
    ) : e_2<WorkoutVideoItem>(view) {

        private val context = view.context
        private val playerView = view.findViewById<PlayerView>(ViewIds.workoutPlayerView)

        // Data source factory built once per holder, using the application name in the user agent.
        private val dataSourceFactory = g_2(
            context,
            f_2.h0(context, context.getString(R.string.application_name))
        )


        override fun T(item: WorkoutVideoItem, payloads: List<Any>) {
            if (item.videoUrl.isNullOrBlank().not()) {
                playerView.player = exoPlayer
                // Playback starts as soon as the media is ready.
                exoPlayer.s(true)
                // Repeat mode 2 loops the video.
                exoPlayer.i(2)

                val mediaSource = s_2.b_2(dataSourceFactory)
                    .a(l0_2.b(Uri.parse(item.videoUrl.replaceF4vWithMp4())))

                exoPlayer.m(mediaSource)
                exoPlayer.b()
            }
        }

        override fun W(item: WorkoutVideoItem) {
            // Stopping on unbind halts the shared player when the row is collapsed or recycled.
            exoPlayer.stop()
        }
    }
}
