/*
 * Deep-link "play" action for a feed, carrying a boolean resume flag rather than a resume
 * position.
 */
package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

data class DeepLinkPlayResumeAction(
    val feedId: String?,
    val resume: Boolean
) : DeepLinkAction() {
    override val action = "play"
    override fun toString(): String {
        return "DeepLinkPlayResumeAction(feedId=$feedId, resume=$resume)"
    }

}
