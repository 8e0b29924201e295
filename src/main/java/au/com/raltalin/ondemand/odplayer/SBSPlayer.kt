package au.com.raltalin.ondemand.odplayer

import com.google.android.exoplayer2.metadata.Metadata

/**
 * Collects entries 0 until length() in order; empty metadata yields an empty list.
 */
fun Metadata.all(): List<Metadata.Entry> =
    mutableListOf<Metadata.Entry>()
    .also { list ->
        for (i: Int in 0 until length()){
            list.add(get(i))
        }
    }
    .toList()

const val userAgent = "SBS On Demand Player User Agent"
