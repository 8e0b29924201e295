/*
 * Draws a live-schedule card's image area inside a ConstraintLayout scope that the caller
 * supplies. The area holds a full-bleed image and a top-start badge with a live indicator and a
 * time label. Once the view model reports that the live window has started, it also adds a
 * centered play button and a progress bar on the image's bottom. The scope is reset and its refs
 * recreated on every pass, and the caller is notified when the scope's helper hash changes.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ImageItem
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.cards.cardFormattedTimeUntil
import com.raltalin.ondemand.ui.page.DateType
import com.raltalin.ondemand.ui.page.PageViewModel
import composeUI.ProgressBar
import java.util.Date

class LiveScheduleImageContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val baseItem: BaseItem,
    private val pageViewModel: PageViewModel,
    private val percent: Float
) {
    @Composable
    operator fun invoke() {
        // The hash is read before reset so the end of the pass can compare it with the helpers
        // that this pass creates.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // The four refs are destructured in order, and topContent belongs to the progress bar.
        val (img, liveCircle, topContent, playButton) = scope.createRefs()
        // Expects images to be non-empty with an ImageItem first, and shows the placeholder
        // drawable both while loading and on failure.
        AsyncImage(
            model = (baseItem.images[0] as ImageItem).imageURL(),
            contentDescription = "",
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = img,
                    constrainBlock = FillParentConstraints
                )
            },
            placeholder = painterResource(R.drawable.placeholder),
            error = painterResource(R.drawable.placeholder)
        )


        // The badge has a rounded bottom-end corner, takes its size from its content, and is
        // pinned to the parent's top-start corner.
        Row(
            //circle part
            modifier = with(scope) {
                Modifier
                    .background(
                        colorResource(R.color.sbs_black_70),
                        RoundedCornerShape(0, 0, 60, 0)
                    )
                    .padding(start = 0.dp, end = 8.dp)
                    .constrainAs(
                        ref = liveCircle,
                        constrainBlock = TopStartConstraints
                    )
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(6.dp))
            // Without a live availability, the start time falls back to the current time.
            LiveCircle(isLive = pageViewModel.isLiveStarted(baseItem.liveAvailability?.start ?: Date()))

            Spacer(modifier = Modifier.width(7.dp))
            val time = cardFormattedTimeUntil(baseItem.liveAvailability ?: Availability(Date(), Date()), DateType.TIME_UNTIL, pageViewModel)

            // The text is lowercased and then its first character is capitalized, so "LIVE IN 5
            // MINS" would show as "Live in 5 mins".
            Text(
                text = time.lowercase().replaceFirstChar {
                    it.titlecase()
                },
                color = colorResource(id = R.color.text_white_primary),
                fontSize = 12.sp
            )
        }

        // The play button and progress bar are added only when this check passes, with the same
        // fallback to the current time.
        if (pageViewModel.isLiveStarted(baseItem.liveAvailability?.start ?: Date())) {
            LivePlayButton(
                modifier = with(scope) {
                    Modifier
                        .constrainAs(
                            ref = playButton,
                            constrainBlock = remember(img) { CenterToImageConstraints(img) }
                        )
                }
                    .size(32.dp)
            )

            ProgressBar(
                percent,
                modifier = with(scope) {
                    Modifier
                        .constrainAs(
                            ref = topContent,
                            constrainBlock = remember(img) { BelowImageConstraints(img) }
                        )
                }
            )
        }

        // Calls the callback only when this pass changed the scope's helper hash, not on every
        // recomposition.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
