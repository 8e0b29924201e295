package com.raltalin.ondemand.odplayer

import com.google.android.exoplayer2.source.hls.HlsManifest
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.uncheckCastTo

/**
 * False when there is no HLS manifest yet; language tags must match exactly, case included.
 */
fun SBSPlayer.hasStoredSubtitles(storedSubtitle: String): Boolean {
    val manifest = player?.currentManifest?.uncheckCastTo<HlsManifest>() ?: return false
    val subtitles = manifest.multivariantPlaylist?.subtitles ?: return false
    if (subtitles.isEmpty()) return false
    val languages = subtitles.map { it.format.language }
    return languages.contains(storedSubtitle)
}

/**
 * False until an HLS manifest with a multivariant playlist is loaded.
 */
fun SBSPlayer.hasSubtitles(): Boolean {
    val manifest = player?.currentManifest?.uncheckCastTo<HlsManifest>() ?: return false
    val subtitles = manifest.multivariantPlaylist?.subtitles ?: return false
    return subtitles.isNotEmpty()
}
