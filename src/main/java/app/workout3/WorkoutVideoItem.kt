/*
 * Plays a workout's video inside an expanded training row, using the player passed down from its
 * parent row. Each view holder builds its data source factory once, with a user agent made from
 * the application name. Binding attaches the player to the player view, loads the item's URL as a
 * progressive media source and prepares it, and unbinding stops the player. Holders given the same
 * player all drive that one instance, so binding any video replaces the media it held before.
 */
package app.workout3

import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.replaceF4vWithMp4
import com.mikepenz.fastadapter.FastAdapter.ViewHolder
import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem

class WorkoutVideoItem constructor(val videoUrl: String, private var exoPlayer: ExoPlayer) :
    AbstractExpandableItem<TrainingWorkoutItem, WorkoutVideoItem.VideoViewHolder, WorkoutVideoItem>() {

    /** defines the type defining this item */
    override fun getType(): Int = R.id.fastadapter_trainingprogram_workout_video_id

    /** defines the layout which will be used for this item in the list */
    override fun getLayoutRes(): Int = R.layout.item_trainingprogram_workout_video

    override fun getViewHolder(v: View): VideoViewHolder = VideoViewHolder(v, exoPlayer)

    class VideoViewHolder(
        view: View,
        private var exoPlayer: ExoPlayer
    ) : ViewHolder<WorkoutVideoItem>(view) {

        private val context = view.context
        private val playerView = view.findViewById<PlayerView>(R.id.workoutPlayerView)

        // Built once per holder and reused for every media source this holder creates.
        private val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.getString(R.string.application_name))
        )


        // A blank URL leaves both the player and the player view untouched.
        override fun bindView(item: WorkoutVideoItem, payloads: List<Any>) {
            if (item.videoUrl.isNullOrBlank().not()) {
                playerView.player = exoPlayer
                // Playback starts on its own as soon as preparation finishes.
                exoPlayer.setPlayWhenReady(true)
                exoPlayer.setRepeatMode(2)

                // The URL passes through replaceF4vWithMp4 before parsing, and the result is read
                // through this holder's data source factory.
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(item.videoUrl.replaceF4vWithMp4())))

                // setMediaSource replaces any media already on the shared player, and prepare then
                // begins loading the new source.
                exoPlayer.setMediaSource(mediaSource)
                exoPlayer.prepare()
            }
        }

        override fun unbindView(item: WorkoutVideoItem) {
            // stop acts on the shared player instance, not just on the media this holder set.
            exoPlayer.stop()
        }
    }
}
