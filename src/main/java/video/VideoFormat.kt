/*
 * Describes a video format by width, height and frame rate, with value equality and hashing over
 * all three.
 */
package video

class VideoFormat(val width: Int, val height: Int, val frameRate: Int) {

  init {
    // check throws IllegalStateException when either dimension is negative; zero passes, so 0 x 0
    // at any frame rate is accepted.
    check(!(width < 0 || height < 0)) { "Width and height must be positive" }
  }

  override fun toString(): String {
    return "$width x $height @ $frameRate FPS"
  }

  override fun equals(other: Any?): Boolean {
    return this === other || other is VideoFormat && other.width == width && other.height == height && other.frameRate == frameRate
  }

  override fun hashCode(): Int {
    var result = width
    result = 31 * result + height
    result = 31 * result + frameRate
    return result
  }
}
