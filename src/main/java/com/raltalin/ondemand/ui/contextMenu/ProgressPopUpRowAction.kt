/*
 * Supplies a callback taking a Playable and an Int, which ignores both and does nothing.
 */
package com.raltalin.ondemand.ui.contextMenu

import com.raltalin.ondemand.model.fda.catalogue.Playable

private object ProgressPopUpRowAction : (Playable, Int) -> Unit {
    override fun invoke(playable: Playable, value: Int) {
        // no-op
    }
}
