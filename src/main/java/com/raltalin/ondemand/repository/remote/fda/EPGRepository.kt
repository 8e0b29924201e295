/*
 * Wraps each EPGService call in a cold Flow, so the request runs only when a collector starts and
 * runs again for every new collection. Each flow emits one response, and any exception from the
 * service reaches the collector.
 */
package com.raltalin.ondemand.repository.remote.fda

import com.raltalin.ondemand.model.fda.epg.ChannelsResponseV2
import com.raltalin.ondemand.model.fda.epg.GuideEntry
import com.raltalin.ondemand.model.fda.epg.GuideResponseV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.java.KoinJavaComponent

class EPGRepository {
    /**
     * Koin resolves this lazily on first use, so a missing EPGService binding fails at the first
     * request rather than at construction.
     */
    private val epgService: EPGService by KoinJavaComponent.inject(EPGService::class.java)

    fun getChannelsFlow(): Flow<ChannelsResponseV2> = flow {
        val response = epgService.getChannels()
        emit(response)
    }

    fun getGuidesFlow(): Flow<GuideResponseV2> = flow {
        val response = epgService.getGuides()
        emit(response)
    }

    fun getChannelGuideFlow(id: String): Flow<GuideEntry> = flow {
        val response = epgService.getChannelGuide(id)
        emit(response)
    }
}
