/*
 * Constraint block that places an element between the parent's top and the top of the referenced
 * collection title, centered horizontally.
 */
package com.raltalin.ondemand.ui.collection

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CollectionItemTitleConstraint(
    private val collectionTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(constraints.parent.top)
        // The bottom goes to the collection title's top, so this element sits in the space above
        // that title.
        constraints.bottom.linkTo(collectionTitle.top)
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
    }
}
