/*
 * Feeds two prebuilt DetailItem values to Compose previews, so a preview using this provider
 * renders once per value.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.raltalin.ondemand.model.fda.catalogue.DetailItem

class DetailPreviewProvider : PreviewParameterProvider<DetailItem> {
    override val values: Sequence<DetailItem> = listOf(
        previewDetailItem,
        previewDetailMovieItem
    ).asSequence()

}
