package com.solnotor.lorlalia.v2.utils

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Plays one video in a PlayerView. setSource loads the video at a position, muted or at a volume.
 * With a callback the video waits, paused, until the caller plays it (onPaused tells it is
 * ready); without one it starts by itself. The player is released when the owner is destroyed.
 */
class ExoPlayerManager(
    private val context: Context,
    private val playerView: PlayerView,
    lifecycleOwner: LifecycleOwner?,
    private val callback: PlaybackCallback?
) {

    interface PlaybackCallback {
        /** The video is loaded and stands paused. */
        fun onPaused()

        /** Playback reached the end of the video. */
        fun onEnded()
    }

    private var player: SimpleExoPlayer? = null
    private var url: String? = null
    private var startPosition = 0L
    private var muted = false
    private var volume: Float? = null
    private var loaded = false

    init {
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                releasePlayer()
            }
        })
    }

    /** Position in the video, in milliseconds. */
    val contentPosition: Long
        get() = player?.contentPosition ?: startPosition

    fun setSource(url: String, position: Long = 0L, isMuted: Boolean = false, volume: Float? = null) {
        this.url = url
        startPosition = position
        muted = isMuted
        this.volume = volume
        loaded = false
        initPlayer()
    }

    /** Makes the player (once) and loads the source set last, if not loaded yet. */
    fun initPlayer() {
        val current = player ?: SimpleExoPlayer.Builder(context).build().also { p ->
            p.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    if (state == Player.STATE_READY && !p.playWhenReady) {
                        callback?.onPaused()
                    } else if (state == Player.STATE_ENDED) {
                        callback?.onEnded()
                    }
                }
            })
            playerView.player = p
            player = p
        }
        val source = url ?: return
        if (loaded) {
            return
        }
        current.volume = if (muted) 0f else (volume ?: 1f)
        current.setMediaItem(MediaItem.fromUri(source))
        current.seekTo(startPosition)
        current.playWhenReady = callback == null
        current.prepare()
        loaded = true
    }

    /** Plays from the given position, or on from where it stands when null. */
    fun play(position: Long?) {
        val p = player ?: return
        if (position != null) {
            p.seekTo(position)
        }
        p.playWhenReady = true
    }

    fun play(position: Int) = play(position.toLong())

    fun pause() {
        player?.playWhenReady = false
    }

    /** The screen was paused: the video stops where it is. */
    fun onPause() = pause()

    fun setVolume(volume: Float) {
        this.volume = volume
        muted = false
        player?.volume = volume
    }

    fun releasePlayer() {
        player?.let {
            startPosition = it.contentPosition
            playerView.player = null
            it.release()
        }
        player = null
        loaded = false
    }
}
