/*
 * Ignores null channel lists; each non-null one hides the spinner with zero progress, then sets up
 * the pager.
 */
package com.raltalin.ondemand.ui.epg

internal suspend fun EPGActivity.collectChannelList() {
    epgViewModel.channelList.collect { channelList ->
        channelList?.let {
             binding.loadingIndicator.setContent {
                LoadingView(progress = 0F)
            }
            setUpPager(it)
        }
    }
}
