package com.raltalin.ondemand.ui.page

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.ui.getPreviewContent
import com.raltalin.ondemand.ui.getPreviewFutureLiveStreamContent
import com.raltalin.ondemand.ui.getPreviewLiveStreamContent

class BaseItemPreviewProvider : PreviewParameterProvider<BaseItem> {
    /**
     * A getter, so each read builds a fresh sequence: regular, live-stream and future live-stream
     * items, one preview each.
     */
    override val values: Sequence<BaseItem>
        get() = sequenceOf(
            BaseItem.getPreviewContent(),
            BaseItem.getPreviewLiveStreamContent(),
            BaseItem.getPreviewFutureLiveStreamContent(),
        )
}
