/*
 * Constraint block that lines an element's bottom up with the image's bottom and centers it
 * horizontally in the parent.
 */
package com.raltalin.ondemand.ui.collection

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CollectionItemBottomToImage(
    private val imageRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        // Attach to bottom of image
        constraints.bottom.linkTo(imageRef.bottom)
        // With both start and end linked to the parent, the element is centered; with only one
        // side linked it would sit against that side.
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
    }
}
