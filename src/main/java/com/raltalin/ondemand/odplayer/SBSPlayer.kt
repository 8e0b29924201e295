package com.raltalin.ondemand.odplayer

import com.google.android.exoplayer2.metadata.Metadata

/**
 * Copies every entry, in index order, into a read-only list. Empty metadata gives an empty list.
 */
fun Metadata.all(): List<Metadata.Entry> = mutableListOf<Metadata.Entry>().apply {
    for (i in 0 until length()) {
        val entry = get(i)
        add(entry)
    }
}.toList()
