/*
 * Supplies sample ItemCollections to Compose previews, taken from page.sections after dropping
 * hero, promo, continue-watching and favourite sections.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection.EntityType.CONTINUE_WATCHING
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection.EntityType.FAVOURITE
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection.EntityType.HERO_COLLECTION
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection.EntityType.PROMO_BLOCK

internal class SectionPreviewProvider : PreviewParameterProvider<ItemCollection> {
    /**
     * Keeps at most the first two remaining sections in their original order, or fewer if fewer
     * match.
     */
    override val values = page.sections
        .filter { it.entityType !in listOf(HERO_COLLECTION, PROMO_BLOCK, CONTINUE_WATCHING, FAVOURITE) }
        .take(2)
        .asSequence()
}
