/*
 * Renders the detail screen's title and metadata block as a lazy-list item, followed by fixed
 * bottom spacing. Each field is read or derived from the detail item, partly through helpers such
 * as metaContent and expiryText. The results are passed in one call to DetailMetaInfoView.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.MovieItem
import com.raltalin.ondemand.ui.ui.detail.DetailMetaInfoView
import com.raltalin.ondemand.ui.ui.detail.expiryText
import com.raltalin.ondemand.ui.ui.detail.metaContent
import com.raltalin.ondemand.ui.ui.detail.shouldShowAnnouncementText

class DetailMetaInfoItem(
    private val detailItem: DetailItem
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val title = detailItem.title
        val genre = detailItem.firstGenre
        val metaInfos = metaContent(detailItem)
        val language = detailItem.firstLanguage
        val year = detailItem.year?.toString()
        val classification = detailItem.classification
        val hasCaptions = detailItem.hasCaptions
        val expiryText = expiryText(detailItem)
        // Only a MovieItem sets this flag; any other detail item type is passed as false.
        val isMovie = detailItem is MovieItem
        // The announcement title is used only when announcements exist and
        // shouldShowAnnouncementText accepts their availability; otherwise an empty string is
        // passed.
        val announcementText = with(detailItem.announcements) { if (this != null && shouldShowAnnouncementText(this.availability)) this.title else "" }

        // The view's Unit result is returned, and the Spacer inside also is emitted right after
        // it. The spacing therefore always follows the meta info in the same item.
        return DetailMetaInfoView(title,
            genre,
            metaInfos,
            language,
            year,
            classification,
            hasCaptions,
            expiryText = expiryText,
            isMovie,
            announcementText
        )
            .also { Spacer(modifier = Modifier.size(DetailScreenTokens.BottomMetaInfoPadding)) }
    }

}
