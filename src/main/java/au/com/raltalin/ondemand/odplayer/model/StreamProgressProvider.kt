package au.com.raltalin.ondemand.odplayer.model

/**
 * Implementations are responsible for providing the player with information about the stream they represent.
 */
interface StreamProgressProvider {

    /**
     * @param streamTimeMs The position (in ms) of the playhead in the stream.
     * @return The position (in ms) of the content video that corresponds to the given stream position.
     */
    fun contentPositionMsBefore(streamTimeMs: Double): Double

    /**
     * Provide the stream position of the content time specified.
     *
     * @param contentTimeMs    The content time (in ms) that the player is requesting the stream position for.
     * @return The position (in ms) of the playhead in the stream.
     */
    fun streamPositionMsForContentTime(contentTimeMs: Double): Double

    /**
     * @param streamTimeMs The position (in ms) of the playhead in the stream.
     * @return The position (in ms) of the content video that corresponds to the given stream position.
     */
    fun contentPositionMsAfter(streamTimeMs: Double): Double

    /**
     * Pause and reset hooks default to no-ops; implementations override only the ones they need.
     */
    fun startPause() {}
    fun endPause() {}
    fun reset() {}
}
