/*
 * Receives ID3 text values and seek requests that the player redirects.
 */
package au.com.raltalin.ondemand.odplayer

interface PlayerCallback {
    fun onID3TextReceived(id3Text: String)
    fun onSeek(windowIndex: Int, positionMs: Long)
}
