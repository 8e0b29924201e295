/*
 * Constraint block that links all four edges of an element to the parent, centering the element in
 * both directions within it.
 */
package com.raltalin.ondemand.ui.collection

import androidx.constraintlayout.compose.ConstrainScope

object CollectionItemImageConstraintScope : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(constraints.parent.top)
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
        constraints.bottom.linkTo(constraints.parent.bottom)
    }
}
