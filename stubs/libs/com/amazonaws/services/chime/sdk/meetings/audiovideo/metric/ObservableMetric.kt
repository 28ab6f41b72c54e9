// Stand-in for the Amazon Chime SDK (com.amazonaws.services.chime.sdk): the media metrics a
// meeting reports.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.metric

enum class ObservableMetric {
    audioSendPacketLossPercent,
    audioReceivePacketLossPercent,
    videoAvailableSendBandwidth,
    videoAvailableReceiveBandwidth,
    videoSendBitrate,
    videoSendPacketLossPercent,
    videoSendFps,
    videoSendRttMs,
    videoReceiveBitrate,
    videoReceivePacketLossPercent,
    contentShareVideoSendBitrate,
    contentShareVideoSendPacketLossPercent,
    contentShareVideoSendFps,
    contentShareVideoSendRttMs
}
