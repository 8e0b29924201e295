/*
 * Feeds the single page value to Compose previews that take a Page parameter.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.raltalin.ondemand.model.fda.catalogue.Page

class EntityTestPagePreviewProvider : PreviewParameterProvider<Page> {
    /**
     * Built once, when the provider instance is created.
     */
    override val values = sequenceOf(
        page
    )
}
