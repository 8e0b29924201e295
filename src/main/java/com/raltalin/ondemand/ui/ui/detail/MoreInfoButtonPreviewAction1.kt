/*
 * A singleton () -> Unit whose invoke does nothing when called.
 */
package com.raltalin.ondemand.ui.ui.detail

object MoreInfoButtonPreviewAction1 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
