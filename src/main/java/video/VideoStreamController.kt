package video

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoContentHint

/**
 * Implementations may block while setting up the stream, so callers must handle interruption.
 */
interface VideoStreamController {
  /**
   * Creates a new [VideoStream] for the given crop size and content hint.
   */
  @Throws(InterruptedException::class)
  fun startStream(
    cropWidth: Int,
    cropHeight: Int,
    contentHint: VideoContentHint
  ): VideoStream
}
