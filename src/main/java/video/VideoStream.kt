package video

/**
 * A video stream that [VideoStreamController.startStream] creates for a crop size and content hint.
 */
interface VideoStream
