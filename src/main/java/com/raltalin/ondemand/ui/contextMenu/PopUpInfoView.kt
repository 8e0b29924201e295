/*
 * Renders the information pop-up of a context menu for one catalogue item: key art, title, a
 * subtitle line, a description capped at five lines and, in the on-demand view, a round close
 * button. PopUpInfoView picks between two layouts from the image aspect, while LivePopUpInfoView
 * always shows a full-width image and adds genre, classification and audio description badges.
 * Both size the image the same way: a fixed poster width for "2:3" art, otherwise the measured
 * pop-up width on tablets or the screen width on phones, with height set to width divided by the
 * image ratio. Closing goes through NavigationActions on tablets and through the modal sheet state
 * on phones. The plain functions at the end build subtitle strings from the item's concrete type.
 */
package com.raltalin.ondemand.ui.contextMenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.annotation.ExperimentalCoilApi
import coil.compose.rememberAsyncImagePainter
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.bestPopUpImage
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.Episode
import com.raltalin.ondemand.model.fda.catalogue.Series
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.ContextMenuState
import com.raltalin.ondemand.model.fda.bestPopUpImage
import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.BaseItemPreviewProvider
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.theme.ContextMenuColors
import com.raltalin.ondemand.ui.theme.PlatformTypography
import com.raltalin.ondemand.ui.theme.SBSColour
import com.raltalin.ondemand.ui.ui.detail.ClassificationCaptionView
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalCoilApi::class)
@Composable
fun PopUpInfoView(
    displayType: DisplayType, item: BaseItem?, modifier: Modifier = Modifier,
    isFavourite: Boolean = false,
    itemProgress: ItemProgress? = null,
    navigationActions: NavigationActions,
    totalTime: String?,
    classification: ClassificationID?,
    releaseYear: Int?,
    state: ContextMenuState
) {
    // A null item draws nothing, including the trailing spacer, because that spacer also sits
    // inside this block.
    item?.let {
        val configuration = LocalConfiguration.current
        val currentImage = item.images.bestPopUpImage()
        // Holds the outer column's last measured size. It starts at zero and is written by
        // onGloballyPositioned after layout, so the tablet width below reads zero until the first
        // layout pass reports a size and triggers recomposition.
        var sizePopup by remember { mutableStateOf(IntSize.Zero) }
        val screenWidthDp = configuration.screenWidthDp
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    // Store the column size from the LayoutCoordinates
                    sizePopup = coordinates.size
                }) {
            // Width example: with no image category, aspect is null and the else branch applies,
            // so a phone with screenWidthDp 360 gives 360.dp. With the 16f/9f fallback ratio on
            // the next line, that becomes a height of 202.5.dp.
            val modifiedWidth = when(currentImage.itemImageCategory?.aspect){
                "2:3" ->{
                    ContextMenuTokens.posterWidth
                }
                else ->{
                    if(IsTablet()) {
                        sizePopup.width.dp
                    }else{
                        screenWidthDp.dp
                    }
                }
            }
            // This height is read only by the non-poster image on phones, since tablets use
            // ContextMenuTokens.ContextMenuImageHeight() instead.
            val imageHeight = modifiedWidth/(currentImage.itemImageCategory?.getRatio()?: 16f/9f)

            // Coil loads the URL asynchronously. The black background set on the Image modifier
            // fills the image area behind the art.
            val imagePainter = rememberAsyncImagePainter(item.images.bestPopUpImage().imageURL())
            // Non-poster art shows the image with the close button overlaid at the top-right, then
            // a single-line title. "2:3" poster art shows no image here, only a title row that
            // ends in the close button.
            if(currentImage.itemImageCategory?.aspect != "2:3") {
                Box(contentAlignment = Alignment.TopEnd) {
                    Image(
                        painter = imagePainter,
                        contentDescription = "Key Art",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(if (IsTablet()) ContextMenuTokens.ContextMenuImageHeight() else imageHeight)
                            .background(Color.Black),
                    )
                    // Chooses the tablet or phone close button, as described at closeContextMenu.
                    closeContextMenu(navigationActions, state)
                }
                Spacer(modifier = Modifier.size(16.dp))

                Column(
                    modifier = Modifier.padding(horizontal = PopUpInfoTokens.horizontalPadding),
                    verticalArrangement = Arrangement.Top,
                ){
                    // The title is limited to one line and ellipsised, so long titles never push
                    // the subtitle down.
                    Text(
                        text = item.title,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = PlatformTypography.contextMenuTypography().h1
                    )
                }
                Spacer(modifier = Modifier.size(8.dp))
            }else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // This title has no maxLines limit, unlike the one in the landscape layout,
                    // and its padding is set per side so it lines up with the close button.
                    androidx.compose.material3.Text(
                        text = item.title,
                        modifier = Modifier
                            .padding(
                                start = PopUpInfoTokens.horizontalPadding,
                                top = ContextMenuTokens.padding,
                                bottom = ContextMenuTokens.textBottomPadding
                            ),
                        color = ContextMenuColors.textColor,
                        overflow = TextOverflow.Ellipsis,
                        style = PlatformTypography.contextMenuTypography().h1,
                    )
                    // The weight takes all leftover row width, which pushes the close button to
                    // the row's end.
                    Spacer(modifier = Modifier
                        .weight(1f)
                        .background(Color.Green))
                    // Makes the same tablet or phone choice as closeContextMenu, offset 5.dp down
                    // so it lines up with the title's top padding.
                    Box(modifier = Modifier.padding(top = 5.dp)) {
                        if (IsTablet()) {
                            CloseViewTablet(navigationActions)
                        } else {
                            CloseView(state = state)
                        }
                    }

                }
            }
                // Both layouts share this block, so the subtitle and description appear whichever
                // aspect the art has.
                Column(modifier = Modifier.padding(horizontal = PopUpInfoTokens.horizontalPadding), verticalArrangement = Arrangement.Top) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // A null totalTime is shown as blank.
                        Text(
                            text = contextMenuSubtitle(item, totalTime ?: ""),
                            color = ContextMenuColors.smallInfoTextColor,
                            overflow = TextOverflow.Ellipsis,
                            style = PlatformTypography.contextMenuTypography().h4,
                        )
                    }
                    Spacer(modifier = Modifier.height(PopUpInfoTokens.topPadding))
                    // The description is cut at five lines with an ellipsis and uses a fixed 20.sp
                    // line height.
                    Text(
                        text = item.description,
                        color = Color.White,
                        textAlign = TextAlign.Left,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                        style = PlatformTypography.contextMenuTypography().h3,
                    )
            }
        }
        // This spacer sits after the outer column, adding descriptionTopPadding below the whole
        // pop-up.
        Spacer(modifier = Modifier.height(PopUpInfoTokens.descriptionTopPadding))

    }
}

/**
 * Live variant: it always draws the image, uses the same width and height rules as PopUpInfoView,
 * and shows no close button. Instead it shows a badge row built from genres, classification and
 * audio description.
 */
@OptIn(ExperimentalCoilApi::class)
@Composable
fun LivePopUpInfoView(
    displayType: DisplayType, item: BaseItem?,
    navigationActions: NavigationActions,
    totalTime: String?,
    state: ContextMenuState,
    pageViewModel: PageViewModel?
) {
    // A null item draws nothing. baseItem is the same object as item, named for the badge checks
    // below.
    item?.let { baseItem ->
        val configuration = LocalConfiguration.current
        val currentImage = item.images.bestPopUpImage()
        var sizePopup by remember { mutableStateOf(IntSize.Zero) }
        val screenWidthDp = configuration.screenWidthDp
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    // Store the column size from the LayoutCoordinates
                    sizePopup = coordinates.size
                }) {
            val modifiedWidth = when(currentImage.itemImageCategory?.aspect){
                "2:3" ->{
                    ContextMenuTokens.posterWidth
                }
                else ->{
                    if(IsTablet()) {
                        sizePopup.width.dp
                    }else{
                        screenWidthDp.dp
                    }
                }
            }
            val imageHeight = modifiedWidth/(currentImage.itemImageCategory?.getRatio()?: 16f/9f)

            val imagePainter = rememberAsyncImagePainter(item.images.bestPopUpImage().imageURL())
            Box(contentAlignment = Alignment.TopEnd) {
                Image(
                    painter = imagePainter,
                    contentDescription = "Key Art",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (IsTablet()) ContextMenuTokens.ContextMenuImageHeight() else imageHeight)
                        .background(Color.Black),
                )
            }
            // The extra 11.dp top padding separates the title from the image, since this layout
            // has no spacer after the Box.
            Column(
                modifier = Modifier
                    .padding(horizontal = PopUpInfoTokens.horizontalPadding)
                    .padding(top = 11.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = item.title,
                    color = ContextMenuColors.textColor,
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis,
                    style = PlatformTypography.contextMenuTypography().h1
                )
                Spacer(modifier = Modifier.height(PopUpInfoTokens.descriptionTopPadding))
                // The badge row and its trailing spacer appear only when there is a genre or a
                // non-blank classification id. An item that has only audio description therefore
                // shows no badge row.
                if(!baseItem.genres.isNullOrEmpty() || !baseItem.classificationID.id.isNullOrBlank()) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (!baseItem.genres.isNullOrEmpty()) {
                            // For an episode this shows season and episode before the genre, for
                            // example "S2 E5  Drama". Other items show the genre alone.
                            Text(
                                text = contextMenuLiveSubtitles(item),
                                color = ContextMenuColors.smallInfoTextColor,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.padding(bottom = 2.dp),
                                style = PlatformTypography.contextMenuTypography().h4
                            )
                        }
                        if (!baseItem.classificationID.id.isNullOrBlank()) {
                            // orEmpty() only satisfies the type here, since the enclosing check
                            // already excludes a null or blank id.
                            ClassificationCaptionView(baseItem.classificationID.id.orEmpty(), true, true)
                        }
                        if (item.hasAudioDescription) {
                            // The badge is drawn at a fixed 26 by 13 dp, and FillBounds stretches
                            // the drawable to exactly that box.
                            Image(
                                painter = painterResource(id = R.drawable.ad_mobile),
                                contentDescription = "Has audio description",
                                modifier = Modifier.size(26.dp, 13.dp),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(PopUpInfoTokens.topPadding))
                }
                Text(
                    text = item.description,
                    color = Color.White,
                    textAlign = TextAlign.Left,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                    style = PlatformTypography.contextMenuTypography().h3,
                )
            }
        }
        Spacer(modifier = Modifier.height(PopUpInfoTokens.descriptionTopPadding))

    }
}

/**
 * Tablet close button: it closes the menu through navigationActions.closeContextMenu(). Its empty
 * content makes it a plain filled circle. Because padding comes after size, the padding is taken
 * out of the fixed buttonSize, which shrinks the visible circle and offsets it from the top-end
 * corner.
 */
@Composable
fun CloseViewTablet(navigationActions: NavigationActions) {
    Button(
        modifier = Modifier
            .size(PopUpInfoTokens.buttonSize)
            .padding(end = PopUpInfoTokens.buttonPadding, top = PopUpInfoTokens.buttonPadding),
        onClick = {
            navigationActions.closeContextMenu()
        },
        colors = ButtonDefaults.buttonColors(backgroundColor = ContextMenuColors.closeButtonBackgroundColor),
        shape = CircleShape,
        contentPadding = PaddingValues(1.dp),
    ) {

    }
}

/**
 * Phone close button: it dismisses the context menu by hiding the modal sheet held in state rather
 * than by navigating. It uses the same size, padding order and colours as CloseViewTablet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CloseView(state: ContextMenuState) {
    // hide() is a suspending call, so it needs a coroutine scope tied to this composable to run
    // from the click handler.
    val coroutineScope = rememberCoroutineScope()
    Button(
        modifier = Modifier
            .size(PopUpInfoTokens.buttonSize)
            .padding(end = PopUpInfoTokens.buttonPadding, top = PopUpInfoTokens.buttonPadding),
        onClick = {
            coroutineScope.launch {
                // Checking isVisible first means a tap on an already hidden sheet starts no hide
                // animation.
                if (state.modalState.isVisible) {
                    state.modalState.hide()
                }
            }
        },
        colors = ButtonDefaults.buttonColors(backgroundColor = ContextMenuColors.closeButtonBackgroundColor),
        shape = CircleShape,
        contentPadding = PaddingValues(1.dp),
    ) {

    }
}


/**
 * Builds the on-demand subtitle, with parts separated by three spaces. An episode gives
 * "seriesTitle   timeRemaining". A series with seasonCount 1 gives "Drama   English   1 season",
 * and one with 3 gives "3 seasons". Any other item gives "Drama   English   2019". An empty part
 * still keeps its separating spaces.
 */
fun contextMenuSubtitle(baseItem: BaseItem, timeRemaining: String): String {
    // A release year of 0 counts as unknown and becomes an empty string, so the result mixes Int
    // and String and is used only inside string templates.
    val releaseYear = if (baseItem.releaseYear != 0) baseItem.releaseYear else ""
    // A null genre list, an empty list or an empty first genre all become "".
    val genre = if (baseItem.genres?.firstOrNull().isNullOrEmpty()) "" else baseItem.genres?.firstOrNull()
    val language = if (baseItem.firstLanguage.isNullOrEmpty()) "" else baseItem.firstLanguage

    return when (baseItem) {
        is Episode -> "${baseItem.seriesTitle}   $timeRemaining"
        is Series -> {
            // "season" is used only when the count is exactly 1, so a count of 0 also reads
            // "seasons".
            val seasonText = if (baseItem.seasonCount == 1) "season" else "seasons"
            "$genre   $language   ${baseItem.seasonCount} $seasonText"
        }
        else -> "$genre   $language   $releaseYear"
    }
}

/**
 * Builds the live badge-row text from the first genre. LivePopUpInfoView calls it only when genres
 * is non-empty.
 */
fun contextMenuLiveSubtitles(baseItem: BaseItem): String {
    val genre = baseItem.genres?.firstOrNull()
    return when (baseItem) {
        is Episode -> "S${baseItem.seasonNumber} E${baseItem.episodeNumber}  $genre"
        else -> {
            "$genre"
        }
    }
}

/**
 * For an episode this returns "- S1 E3" when seasonNumber is 1 and episodeNumber is 3. Every other
 * item type returns an empty string.
 */
fun contextMenuMetaInfo(baseItem: BaseItem): String {
    return when (baseItem) {
        is Episode -> "- S${baseItem.seasonNumber} E${baseItem.episodeNumber}"
        else -> {
            ""
        }
    }
}

/**
 * Builds the same episode marker as contextMenuMetaInfo, for example "- S1 E3", and returns an
 * empty string for non-episodes.
 */
fun popUpMenuSubtitle(baseItem: BaseItem): String {
    return when (baseItem) {
        is Episode -> "- S${baseItem.seasonNumber} E${baseItem.episodeNumber}"
        else -> {
            ""
        }
    }
}

/**
 * Composable chooser that shows CloseViewTablet, which closes through navigation, when IsTablet()
 * is true and otherwise shows CloseView, which hides the modal sheet.
 */
@Composable
fun closeContextMenu(
    navigationActions: NavigationActions,
    state: ContextMenuState
) {
    if (IsTablet()) {
        CloseViewTablet(navigationActions)
    } else {
        CloseView(state = state)
    }
}

/**
 * Design-time preview that renders PopUpInfoView once for each item from BaseItemPreviewProvider,
 * with a fixed duration, classification and release year and an empty set of navigation actions.
 */
@Preview(showBackground = true)
@Composable
fun PopupPreview(
    @PreviewParameter(BaseItemPreviewProvider::class)
    item: BaseItem, state: ContextMenuState
) {
    PopUpInfoView(
        navigationActions = NavigationActions.empty,
        displayType = DisplayType.LIVE_SCHEDULE,
        item = item, modifier = Modifier.background(SBSColour.secondaryBackground),
        totalTime = "2h 5m", classification = ClassificationID.M, releaseYear = 2000, state = state,
    )
}
