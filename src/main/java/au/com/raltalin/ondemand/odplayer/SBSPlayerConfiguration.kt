package au.com.raltalin.ondemand.odplayer

import au.com.raltalin.ondemand.odplayer.model.adease.Weltazo

import io.reactivex.Observable

import java.io.Serializable

/**
 * Base PlayerConfiguration that contains the shared properties of all video player configurations.
 */
abstract class SBSPlayerConfiguration(val type: PlayerConfigurationType): Serializable {
    /**
     * The manifest URL may be null; the stream URL arrives asynchronously and may also be null.
     */
    abstract fun getManifestUrl(): String?
    abstract fun getStreamUrl(): Observable<String?>
    abstract val weltazo: Weltazo?
}
