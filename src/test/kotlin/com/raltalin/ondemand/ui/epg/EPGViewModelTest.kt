package com.raltalin.ondemand.ui.epg

import backend.Backend
import com.raltalin.ondemand.model.fda.epg.EPGChannelV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The guide's data: EPGActivity shows one page per channel from EPGViewModel.channelList.
 * (Launching the activity itself under Robolectric never idles: its loading indicator animates
 * without end.)
 */
@RunWith(RobolectricTestRunner::class)
class EPGViewModelTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start(443)
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun theGuideListsTheDataFilesChannels() {
        val model = EPGViewModel()
        model.getChannels()
        repeat(50) { if (model.channelList.value == null) Thread.sleep(100) }

        assertEquals(listOf("Broadcaster One", "Broadcaster Two"), model.channelList.value!!.items.map { (it as EPGChannelV2).title })
    }
}
