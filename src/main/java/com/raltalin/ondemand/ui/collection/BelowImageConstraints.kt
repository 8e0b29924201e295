/*
 * Constraint block that pins an element's bottom edge to a given image's bottom and centers it
 * horizontally between the parent's start and end.
 */
package com.raltalin.ondemand.ui.collection

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowImageConstraints(private val imageRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(imageRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
