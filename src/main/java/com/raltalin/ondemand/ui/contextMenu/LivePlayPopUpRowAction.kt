/*
 * Supplies a no-argument callback for a pop-up row whose body does nothing.
 */
package com.raltalin.ondemand.ui.contextMenu

private object LivePlayPopUpRowAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
