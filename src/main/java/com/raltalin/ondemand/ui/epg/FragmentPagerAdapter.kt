/*
 * Shows the channels of one response as ViewPager2 pages, with one ChannelFragment for each page.
 */
package com.raltalin.ondemand.ui.epg

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raltalin.ondemand.model.fda.epg.ChannelsResponseV2
import com.raltalin.ondemand.model.fda.epg.EPGChannelV2
import com.raltalin.ondemand.ui.channel.ChannelFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi

private const val MAX_COUNT = 30

@ExperimentalCoroutinesApi
class FragmentPagerAdapter(private val fa: AppCompatActivity, private val response: ChannelsResponseV2) : FragmentStateAdapter(fa) {

    // Fixed page count; positions wrap around the channel list
    override fun getItemCount(): Int = MAX_COUNT


    /**
     * The position wraps with modulo, so with 4 channels page 9 shows channel 1. Each item is cast
     * to EPGChannelV2.
     */
    override fun createFragment(position: Int): Fragment = ChannelFragment.newInstance(response.items[position % response.items.size] as EPGChannelV2)
}
