/*
 * Feeds each hero collection section of the page value to Compose previews that take an
 * ItemCollection.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection

class HeroPreviewProvider : PreviewParameterProvider<ItemCollection> {
    /**
     * Sections of any other entityType are dropped; if none match, the sequence is empty.
     */
    override val values = page.sections.filter { it.entityType == ItemCollection.EntityType.HERO_COLLECTION }.asSequence()
}
