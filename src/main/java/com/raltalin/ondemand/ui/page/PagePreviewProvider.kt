/*
 * Decodes page JSON with collectionJson into Page objects for previews, offering only the home
 * page to preview parameters.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.raltalin.ondemand.model.fda.catalogue.Page
import com.raltalin.ondemand.model.fda.catalogue.collectionJson

/**
 * Both decodes run when these top-level values are first used, and malformed data throws at that
 * point.
 */
internal val page = collectionJson.decodeFromString(Page.serializer(), pageData)
private val homePage = collectionJson.decodeFromString(Page.serializer(), homePageData)

class PagePreviewProvider : PreviewParameterProvider<Page> {
    override val values = sequenceOf(homePage)
}
