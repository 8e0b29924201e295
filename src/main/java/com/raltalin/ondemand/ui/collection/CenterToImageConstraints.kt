/*
 * Constraint block that centers an element on the given image reference on both axes, using
 * ConstraintLayout's centerTo.
 */
package com.raltalin.ondemand.ui.collection

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterToImageConstraints(private val imageRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerTo(imageRef)
    }
}
