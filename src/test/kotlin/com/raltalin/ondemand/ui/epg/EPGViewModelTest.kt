package com.raltalin.ondemand.ui.epg

import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.model.fda.epg.EPGChannelV2
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The guide's data: EPGActivity shows one page per channel from EPGViewModel.channelList.
 * (Launching the activity itself under Robolectric never idles: its loading indicator animates
 * without end.)
 */
@RunWith(RobolectricTestRunner::class)
class EPGViewModelTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun theGuideListsTheDataFilesChannels() {
        val model = EPGViewModel()
        model.getChannels()
        repeat(50) { if (model.channelList.value == null) Thread.sleep(100) }

        assertEquals(listOf("Broadcaster One", "Broadcaster Two"), model.channelList.value!!.items.map { (it as EPGChannelV2).title })
    }
}
