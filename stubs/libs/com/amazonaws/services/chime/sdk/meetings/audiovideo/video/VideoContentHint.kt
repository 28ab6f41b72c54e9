// Stand-in for the Amazon Chime SDK (com.amazonaws.services.chime.sdk): what a video stream shows,
// so the encoder can favour motion or detail.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

enum class VideoContentHint(val value: Int) {
    None(0),
    Motion(1),
    Detail(2),
    Text(3)
}
