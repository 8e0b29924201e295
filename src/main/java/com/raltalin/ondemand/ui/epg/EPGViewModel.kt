package com.raltalin.ondemand.ui.epg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalin.ondemand.model.fda.epg.ChannelsResponseV2
import com.raltalin.ondemand.model.fda.epg.GuideEntry
import com.raltalin.ondemand.repository.remote.fda.EPGRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class EPGViewModel : ViewModel() {
    var loginChanged = MutableLiveData(false)

    /**
     * Null until the first response arrives.
     */
    private val _channelList = MutableStateFlow<ChannelsResponseV2?>(null)
    var channelList: StateFlow<ChannelsResponseV2?> = _channelList

    var playGuidePressed: GuideEntry? = null

    /**
     * True once the channel request has failed.
     */
    val channelError = MutableLiveData(false)

    @ExperimentalCoroutinesApi
    fun getChannels() {
        // Runs in viewModelScope, so collection is cancelled when the ViewModel is cleared. On
        // error the message is printed, channelError is set, collection ends, and channelList
        // keeps its last value.
        viewModelScope.launch(Dispatchers.IO) {
            EPGRepository().getChannelsFlow()
                .catch { e -> print(e.message); channelError.postValue(true) }
                .flowOn(Dispatchers.IO)
                .collect { response -> _channelList.value = response }
        }
    }
}
