/*
 * Channel identified by name and feed URL; equals and hashCode ignore channelId, so a channel is
 * equal to itself before and after an ID is assigned.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

data class LauncherChannel(
    val name: String,
    val feedUrl: String,
    var channelId: Long? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        return (other as? LauncherChannel).let {
            (this === other) || (name == it?.name && feedUrl == it?.feedUrl)
        }
    }

    override fun hashCode(): Int {
        return 31 * name.hashCode() + feedUrl.hashCode()
    }

}
