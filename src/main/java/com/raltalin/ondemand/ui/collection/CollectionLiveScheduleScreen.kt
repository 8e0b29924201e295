/*
 * Shows a collection's live schedule as a scrolling list of days, with each item's title, a time
 * label and a live marker. The screen posts the page title and, when there is a description, draws
 * a background image that follows the nested-scroll offset. The view model's day label groups
 * items sorted by live start, and each day becomes a header, its rows and spacers in a LazyColumn.
 * Each row's image area shows a static diode for live streams or a progress ring for the rest. The
 * ring starts at the elapsed share computed at composition and then updates itself once a minute.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.MainActivity
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.cards.cardFormattedTimeUntil
import com.raltalin.ondemand.ui.detail.rememberContentOffsetScrollConnection
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.DateType
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.theme.PlatformTypography
import java.util.Date
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to one scoped to the hosting activity, so the composition context must
 * be a MainActivity; with a null model only the background image is drawn, and a null progress map
 * becomes empty.
 */
@Composable
fun CollectionLiveScheduleScreen(
	collection: ItemCollection,
	navigationActions: NavigationActions,
	modifier: Modifier,
	model: PageViewModel? = koinViewModel<PageViewModel>(viewModelStoreOwner = LocalContext.current as MainActivity),
	allProgress: Map<String, ItemProgress>?,
	shouldLoadMore: Boolean,
	onLoadMore: () -> Unit,
) {
	// Keyed by the collection id, so each collection keeps its own scroll offset, which also
	// positions the background image.
	val connection = rememberContentOffsetScrollConnection(collection.id.toString())
	val hasDescription =
		collection.description.isNotEmpty()

	// The key is a constant string, so the title is posted once when the screen enters composition
	// and is not posted again if a different collection is passed in later.
	LaunchedEffect("pageTitle") {
		model?.pageTitle?.postValue(collection.title)
	}

	Box(
		modifier = Modifier
			.fillMaxSize()
			.nestedScroll(connection),
		contentAlignment = Alignment.TopCenter
	) {
		if (hasDescription) {
			CollectionBackgroundImage(
				collection = collection,
				modifier =
					Modifier
						.offset(0.dp, connection.offset.dp.coerceAtMost(0.dp))
						.padding(bottom = CollectionScreenTokens.getImageBOttomPadding())
			)
		}
		if (model != null) {
			SortedByDaysListStyleItems(
				collection,
				navigationActions,
				model,
				allProgress ?: emptyMap()
			)
		}
	}
}

@Composable
fun LiveCircle(isLive: Boolean) {
	// Green marks a live item; any other item gets the yellow colour.
	val liveColor =
		if (isLive) colorResource(R.color.icon_live_green) else colorResource(R.color.background_yellow_primary)

	Canvas(modifier = Modifier.size(8.dp)) {
		drawCircle(color = liveColor)
	}
}

@Composable
fun LivePlayButton(modifier: Modifier) {
	Image(
		painter = painterResource(id = R.drawable.ic_player),
		contentDescription = "Play",
		modifier = modifier,
		contentScale = ContentScale.FillHeight,
		alpha = 0.8f,
	)
}

@Composable
private fun LiveScheduleImage(
	item: BaseItem,
	model: PageViewModel,
	allProgress: Map<String, ItemProgress?>
) {
	val liveAvailability = item.liveAvailability
	val started = liveAvailability?.start?.before(Date()) ?: false
	// With no availability the elvis yields true, so ended is false; together with started being
	// false, the ring starts at 0.
	val ended = !(liveAvailability?.end?.after(Date()) ?: true)
	val percentComplete: Float =
		if (started) {
			if (ended) {
				1.0f
			} else if (liveAvailability != null) {
				// Here start is before now and end is after now, so the ratio lies between 0 and
				// 1: a window of 10:00 to 12:00 viewed at 10:30 gives 30 / 120 = 0.25.
				val start = liveAvailability.start
				val duration = liveAvailability.end.time - start.time
				val viewTime = Date().time - start.time
				(viewTime / duration.toFloat())
			} else {
				0.0f
			}
		} else {
			0.0f
		}

	BoxWithConstraints(
		modifier = Modifier
	) {
		ConstraintLayout(
			modifier = Modifier,
			content = {
				if (item.liveStream) {
					Image(
						painter = painterResource(id = com.raltalin.ondemand.ui.R.drawable.diode_playing),
						contentDescription = null,
						modifier =
							Modifier
								.size(16.dp),
					)
				} else {
					ProgressRing(
						model = model,
						startingProgress = percentComplete,
						item = item,
						modifier = Modifier
							.size(16.dp)
					)
				}
			},
		)
	}
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LiveScheduleRow(
	item: BaseItem,
	model: PageViewModel,
	actions: NavigationActions,
	source: XdMClickSource,
	type: DisplayType,
	allProgress: Map<String, ItemProgress?>
) {
	// A long press opens the context menu only for non-CIRCLE_MASK types with the indicator flag,
	// and the day list passes CIRCLE_MASK; a tap always goes to item selection with the given
	// click source.
	val modifier = Modifier
		.combinedClickable(
			onLongClick = {
				if (type != DisplayType.CIRCLE_MASK) {
					if (item.shouldShowContextMenuIndicator) {
						actions.onContextMenuAction.invoke(
							item,
							false,
							type
						)
					}
				}
			},
			onClick = {
				actions.onSelectItemAction.invoke(item, source)
			}
		)
		.padding(horizontal = 8.dp)
	val shape = RoundedCornerShape(4.dp)
	// For CIRCLE_MASK the card itself is transparent, but the inner Row still paints the dark
	// placeholder colour.
	Card(modifier = modifier, shape = shape, backgroundColor = if (type == DisplayType.CIRCLE_MASK) Color.Transparent else Color.Black, elevation = 0.dp) {
		Row(
			modifier = Modifier
				.background(colorResource(R.color.placeholder_dark)),
			verticalAlignment = Alignment.CenterVertically
		) {
			Box(
				modifier = Modifier.width(150.dp)
			) {
				LiveScheduleImage(item, model, allProgress)
			}
			Spacer(modifier = Modifier.width(16.dp))
			Column {
				Box(
					modifier = Modifier.fillMaxWidth().padding(end = 16.dp)
				) {
					Text(
						text = item.title,
						color = colorResource(R.color.text_white_primary),
						fontSize = 13.sp,
						fontWeight = FontWeight.Bold,
						letterSpacing = 0.4.sp,
						lineHeight = 15.sp,
						overflow = TextOverflow.Ellipsis,
						maxLines = 2,
					)
				}
				Spacer(modifier = Modifier.height(5.dp))
				Box(
					modifier = Modifier.fillMaxWidth().padding(end = 16.dp),
					contentAlignment = Alignment.CenterStart
				) {
					Text(
						text =
							cardFormattedTimeUntil(
								item.liveAvailability ?: Availability(start = Date(), end = Date()),
								DateType.DATE_UNTIL,
								model
							),
						color = colorResource(R.color.text_white_background),
						fontSize = 11.sp,
						letterSpacing = 0.4.sp
					)
				}
			}
		}
	}
}

@Composable
fun SortedByDaysListStyleItems(
	collection: ItemCollection,
	navigationActions: NavigationActions,
	pageViewModel: PageViewModel,
	allProgress: Map<String, ItemProgress?>
) {
	// sortedBy puts items with a null start first, and groupBy keeps first-seen key order, so days
	// appear in ascending start order and rows stay sorted within each day; items whose starts
	// format to the same label share one group.
	val sortedList = collection.items
		.sortedBy { it.liveAvailability?.start }.groupBy {
			pageViewModel.getFormatedDate(
				it.liveAvailability?.start
			)
		}
	LazyColumn(
		modifier = Modifier.fillMaxSize()
	) {
		// Only the title header and the trailing spacer have explicit keys; the day items use the
		// list's default positional keys.
		item(
			key = collection.title,
			contentType = CollectionScreenTokens.getHeaderContentType()
		) {
			CollectionTitle(collection = collection)
		}
		// Each day adds four kinds of entries in order: the label, an 8 dp gap, one row per item,
		// and another 8 dp gap.
		sortedList.forEach { entry ->
			item {
				// Day header
				Text(
					text = entry.key,
					color = colorResource(R.color.text_white_primary)
				)
			}
			item {
				Spacer(modifier = Modifier.height(8.dp))
			}
			itemsIndexed(entry.value) { _, item ->
				LiveScheduleRow(item, pageViewModel, navigationActions, XdMClickSource(), DisplayType.CIRCLE_MASK, allProgress)
			}
			item {
				Spacer(modifier = Modifier.height(8.dp))
			}
		}
		// A zero-height spacer with a fixed key closes the list.
		item(
			key = "empty bottom space",
			contentType = CollectionScreenTokens.getSpaceContentType()
		) {
			Spacer(modifier = Modifier.height(0.dp))
		}
	}
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TabletLiveScheduleRow(
	item: BaseItem,
	model: PageViewModel,
	actions: NavigationActions,
	source: XdMClickSource,
	type: DisplayType,
	allProgress: Map<String, ItemProgress?>
) {
	// A wider layout than the phone row: a 190 dp image column, then the title and time side by
	// side instead of stacked.
	val modifier = Modifier
		.combinedClickable(
			onLongClick = {
				if (type != DisplayType.CIRCLE_MASK) {
					if (item.shouldShowContextMenuIndicator) {
						actions.onContextMenuAction.invoke(
							item,
							false,
							type
						)
					}
				}
			},
			onClick = {
				actions.onSelectItemAction.invoke(item, source)
			}
		)
		.padding(horizontal = 8.dp)
	val shape = RoundedCornerShape(4.dp)
	Card(modifier = modifier, shape = shape, backgroundColor = if (type == DisplayType.CIRCLE_MASK) Color.Transparent else Color.Black, elevation = 0.dp) {
		Row(
			modifier = Modifier
				.background(colorResource(R.color.placeholder_dark)),
			verticalAlignment = Alignment.CenterVertically
		) {
			Box(
				modifier = Modifier.width(190.dp)
			) {
				LiveScheduleImage(item, model, allProgress)
			}
			Spacer(modifier = Modifier.width(24.dp))
			// The two weighted boxes split the width left after the image and spacer equally, with
			// the time right-aligned in the second.
			Box(
				modifier = Modifier.fillMaxWidth().weight(1f)
			) {
				Text(
					text = item.title,
					color = colorResource(R.color.text_white_primary),
					overflow = TextOverflow.Ellipsis,
					maxLines = 2,
					style = PlatformTypography.pageTypography().h4,
					letterSpacing = 0.4.sp
				)
			}
			Box(
				modifier = Modifier.fillMaxWidth().weight(1f).padding(end = 24.dp),
				contentAlignment = Alignment.CenterEnd
			) {
				Text(
					text =
						cardFormattedTimeUntil(
							item.liveAvailability ?: Availability(start = Date(), end = Date()),
							DateType.DATE_UNTIL,
							model
						),
					color = colorResource(R.color.text_white_background),
					fontSize = 14.sp,
					letterSpacing = 0.4.sp
				)
			}
		}
	}
}

/**
 * The collection's title and description, centred, as the first row of the day list.
 */
@Composable
fun CollectionTitle(collection: ItemCollection) {
	Column(
		modifier = Modifier
			.fillMaxSize()
			.padding(
				top = CollectionScreenTokens.getTopPadding(),
				bottom = CollectionScreenTokens.contentBottomPadding()
			)
			.padding(horizontal = CollectionScreenTokens.contentHorizontalPadding()),
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Top
	) {
		CollectionScreenHeader(title = collection.title)
		TitleDescription(description = collection.description)
	}
}

/**
 * A ring filled by the elapsed share of the item's live window, starting at [startingProgress] and
 * moved on each minute once the window has started.
 */
@Composable
fun ProgressRing(
	model: PageViewModel,
	startingProgress: Float,
	item: BaseItem,
	modifier: Modifier = Modifier
) {
	// The state is keyed on the item, so a new item resets it to the passed starting value; later
	// changes to startingProgress alone do not reset it.
	var progress by remember(item) { mutableFloatStateOf(startingProgress) }
	LaunchedEffect(item) {
		val availability = item.liveAvailability ?: return@LaunchedEffect
		// The loop wakes every 60 seconds and stops only once progress reaches 1; clamping makes
		// sure that happens after the window ends, while an item that has not started keeps
		// polling.
		while (progress < 1f) {
			delay(60_000)
			// Progress is recomputed only after the view model reports that the start has passed;
			// for a two-hour window each minute adds about 1 / 120 ≈ 0.008.
			if (model.isLiveStarted(availability.start)) {
				val duration = availability.end.time - availability.start.time
				progress = ((Date().time - availability.start.time) / duration.toFloat()).coerceIn(0f, 1f)
			}
		}
	}
	// The determinate Material indicator draws the arc for the current progress, so each minute's
	// update redraws the ring.
	CircularProgressIndicator(
		progress = progress,
		modifier = modifier,
		color = colorResource(R.color.text_white_primary),
		strokeWidth = 2.dp
	)
}
