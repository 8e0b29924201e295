/*
 * Deep-link "play" action for a feed, with a resume position defaulting to 0.
 */
package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

data class DeepLinkPlayAction(
    val feedId: String?,
    val resume: Long = 0
) : DeepLinkAction() {
    override val action = "play"
}
