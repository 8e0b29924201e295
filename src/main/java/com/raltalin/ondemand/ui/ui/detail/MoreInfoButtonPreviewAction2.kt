/*
 * Another singleton () -> Unit that ignores every call, with its own object identity.
 */
package com.raltalin.ondemand.ui.ui.detail

object MoreInfoButtonPreviewAction2 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
