/*
 * Receives the subtitle chosen in the player's subtitle selection dialog.
 */
package au.com.raltalin.ondemand.odplayer

interface PlayerSubtitleUpdateCallback {
    fun subtitleUpdatedTo(subtitle: String)
}
