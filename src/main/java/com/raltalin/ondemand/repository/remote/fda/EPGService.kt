/*
 * Declares the Retrofit endpoints for the channel list, the full guide and one channel's guide.
 * Each suspend call returns the parsed body directly, so a non-2xx response is thrown as an
 * exception rather than returned.
 */
package com.raltalin.ondemand.repository.remote.fda

import com.raltalin.ondemand.model.fda.epg.ChannelsResponseV2
import com.raltalin.ondemand.model.fda.epg.GuideEntry
import com.raltalin.ondemand.model.fda.epg.GuideResponseV2
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface EPGService {

    @GET("/channels")
    @Headers("Content-Type: application/json")
    suspend fun getChannels(): ChannelsResponseV2

    @GET("/guides-v2")
    @Headers("Content-Type: application/json")
    suspend fun getGuides(): GuideResponseV2

    /**
     * Retrofit URL-encodes channelId into this path segment.
     */
    @GET("/guides-v2/{channelId}")
    @Headers("Content-Type: application/json")
    suspend fun getChannelGuide(@Path("channelId") channelId: String): GuideEntry
}
