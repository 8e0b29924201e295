/*
 * Constraint block that places an element under the image, spanning the parent's width, with its
 * bottom held above the parent's bottom.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CollectionItemDescriptionConstraint(
    private val imageRef: ConstrainedLayoutReference,
    private val titleMargin: Dp,
    private val verticalSpacing: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        // Attach below the image
        constraints.top.linkTo(imageRef.bottom, titleMargin)
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
        // verticalSpacing leaves a gap above the parent's bottom, and with top and bottom both
        // linked the element is placed between those two anchors.
        constraints.bottom.linkTo(constraints.parent.bottom, verticalSpacing)
    }
}
