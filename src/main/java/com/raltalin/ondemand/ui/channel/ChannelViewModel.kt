/*
 * Holds one channel's guide entry for the UI: getChannelGuide collects the repository's flow on
 * the IO dispatcher into a state flow that observers read, and the time helpers pass dates to
 * Helper for display text.
 */
package com.raltalin.ondemand.ui.channel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.model.fda.epg.GuideEntry
import com.raltalin.ondemand.repository.remote.fda.EPGRepository
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ChannelViewModel : ViewModel() {

    /**
     * Starts null, so observers see null until the first emission; a caught error leaves the last
     * value in place.
     */
    private val _guidesDetails = MutableStateFlow<GuideEntry?>(null)
    var guidesDetails: StateFlow<GuideEntry?> = _guidesDetails

    /**
     * Each call starts its own collection, so after several calls the value shown is whichever
     * emission came last.
     */
    fun getChannelGuide(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            EPGRepository().getChannelGuideFlow(id)
                .catch {
                    it.printStackTrace()
                }.flowOn(Dispatchers.IO).collect {
                    _guidesDetails.value = it

                }
        }
    }

     fun getLiveInTime(start: Date) : String {
        return Helper.getLiveInTime(start)
    }

    fun getTimeString(start: Date, end: Date) : String {
        return Helper.getTimeString(start,end)
    }
}
