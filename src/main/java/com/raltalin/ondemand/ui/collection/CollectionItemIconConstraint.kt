/*
 * Constraint block that anchors an icon in the image's top-end corner, inset on both sides by
 * CatalogueCardTokens.iconSpacing.
 */
package com.raltalin.ondemand.ui.collection

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.raltalin.ondemand.ui.cards.CatalogueCardTokens

class CollectionItemIconConstraint(
    private val imageRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        // Only top and end are linked, so the icon keeps its own size and is neither stretched nor
        // centered.
        constraints.top.linkTo(imageRef.top, CatalogueCardTokens.iconSpacing)
        constraints.end.linkTo(imageRef.end, CatalogueCardTokens.iconSpacing)
    }
}
