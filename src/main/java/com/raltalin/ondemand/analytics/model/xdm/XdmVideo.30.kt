package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

// PictureInPicture holds the optional picture-in-picture player-state count, flag and time.
@Serializable
class XdmVideo {

  companion object

  @Serializable
  data class PictureInPicture(
    var playerStateCount: Long? = null,
    var playerStateSet: Boolean? = null,
    var playerStateTime: Long? = null
  ) {

    companion object;

    /**
     * Checks run only at construction, so later assignments to these vars are not validated; null
     * values skip them.
     */
    init {
      playerStateCount?.let { require(it >= 0) { "playerStateCount < minimum 0 - $it" } }
      playerStateTime?.let { require(it >= 0) { "playerStateTime < minimum 0 - $it" } }
    }
  }
}
