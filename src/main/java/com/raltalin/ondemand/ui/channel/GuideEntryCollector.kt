/*
 * Draws each non-null guide on the fragment, storing it first; null emissions are ignored. Any
 * exception while drawing, such as having no program on now, is printed and reported to the host
 * through onShowError.
 */
package com.raltalin.ondemand.ui.channel

import com.raltalin.ondemand.model.fda.epg.GuideEntry
import kotlinx.coroutines.flow.FlowCollector

internal class GuideEntryCollector(private val fragment: ChannelFragment) : FlowCollector<GuideEntry?> {
    override suspend fun emit(value: GuideEntry?) {
        try {
            value?.let {
                fragment.apply {
                    guide = it
                    updateUI(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.modalClickListener.onShowError()
        }
    }
}
