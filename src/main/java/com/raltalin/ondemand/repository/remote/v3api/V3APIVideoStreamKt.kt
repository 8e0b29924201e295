/*
 * Records playback progress through postProgress, defaulting the token to
 * VideoStreamService.apiToken.
 */
@file:JvmName("V3APIVideoStreamKt")

package com.raltalin.ondemand.repository.remote.v3api

suspend fun VideoStreamService.recordProgress(
    videoId: String,
    currentPosition: Int,
    token: String = VideoStreamService.apiToken
) {
    this.postProgress(videoId, currentPosition, token)
}
