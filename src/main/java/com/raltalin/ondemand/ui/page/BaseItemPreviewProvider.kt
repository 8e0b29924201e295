/*
 * Supplies three sample BaseItem values to Compose previews that take a BaseItem parameter, so
 * such a preview renders once per sample.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.ui.previewContent
import com.raltalin.ondemand.ui.previewFutureLiveStreamContent
import com.raltalin.ondemand.ui.previewLiveStreamContent

class BaseItemPreviewProvider : PreviewParameterProvider<BaseItem> {
    /**
     * The getter builds a new sequence on every read, always in the order regular content, live
     * stream, future live stream.
     */
    override val values: Sequence<BaseItem>
        get() = sequenceOf(
            BaseItem.previewContent,
            BaseItem.previewLiveStreamContent,
            BaseItem.previewFutureLiveStreamContent,
        )
}
