// Stand-in for the Amazon Chime SDK (com.amazonaws.services.chime.sdk): the outcome of a content
// share.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.contentshare

enum class ContentShareStatusCode(val value: Int) {
    OK(0),
    VideoServiceFailed(1)
}
