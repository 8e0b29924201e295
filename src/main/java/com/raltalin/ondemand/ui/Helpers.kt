/*
 * Collects UI helpers for the catalogue screens. They map catalogue items to detail-type path
 * segments and deeplink URIs, size cards from the screen configuration, and turn an availability
 * window into a live-status label. The preview items built on BaseItem.Companion give that label a
 * window that has already started, one a day away, and a plain movie window. Portrait locking for
 * both activity types runs through one private helper, which reads the same isTablet resource as
 * IsTablet.
 */
package com.raltalin.ondemand.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.CollectionCurated
import com.raltalin.ondemand.model.fda.catalogue.CollectionDynamic
import com.raltalin.ondemand.model.fda.catalogue.CollectionMovie
import com.raltalin.ondemand.model.fda.catalogue.CollectionNewsEpisode
import com.raltalin.ondemand.model.fda.catalogue.CollectionNewsProgram
import com.raltalin.ondemand.model.fda.catalogue.CollectionNewsSeries
import com.raltalin.ondemand.model.fda.catalogue.CollectionPage
import com.raltalin.ondemand.model.fda.catalogue.CollectionSportsEpisode
import com.raltalin.ondemand.model.fda.catalogue.CollectionSportsProgram
import com.raltalin.ondemand.model.fda.catalogue.CollectionSportsSeries
import com.raltalin.ondemand.model.fda.catalogue.CollectionTvEpisode
import com.raltalin.ondemand.model.fda.catalogue.CollectionTvProgram
import com.raltalin.ondemand.model.fda.catalogue.CollectionTvSeries
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.MovieMpxItem
import com.raltalin.ondemand.model.fda.catalogue.NewsEpisode
import com.raltalin.ondemand.model.fda.catalogue.NewsProgram
import com.raltalin.ondemand.model.fda.catalogue.NewsSeries
import com.raltalin.ondemand.model.fda.catalogue.SportsEpisode
import com.raltalin.ondemand.model.fda.catalogue.SportsProgram
import com.raltalin.ondemand.model.fda.catalogue.SportsSeries
import com.raltalin.ondemand.model.fda.catalogue.TVEpisode
import com.raltalin.ondemand.model.fda.catalogue.TVProgram
import com.raltalin.ondemand.model.fda.catalogue.TVSeries
import com.raltalin.ondemand.ui.cards.CatalogueCardTokens
import com.raltalin.ondemand.ui.cards.CommonAspectRatio
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import unnamed.DetailType
import unnamed.detailSlug

/**
 * The window opens one day (86,400,000 ms) and closes two days after the moment this top-level
 * value is first initialized. It is computed once, so it does not move forward while the process
 * runs. Each bound makes its own Date() call.
 */
val distantAvailability: Availability =
    Availability(
        Date(Date().time + 1000 * 60 * 60 * 24),
        Date(Date().time + 1000 * 60 * 60 * 24 * 2),
    )

/**
 * This reads the same boolean resource that setPortraitOrientation checks, so tablet detection
 * stays consistent between Compose code and activities.
 */
@Composable
fun IsTablet() = booleanResource(R.bool.isTablet)

/**
 * Only TWO_BY_THREE and TALL get their own ratios. SHORTCUT_BAR and every other display type fall
 * back to 16:9.
 */
fun DisplayType.aspectRatio(): CommonAspectRatio =
    when (this) {
        DisplayType.TWO_BY_THREE -> CommonAspectRatio.TWO_THREE
        DisplayType.TALL -> CommonAspectRatio.TALL
        DisplayType.SHORTCUT_BAR -> CommonAspectRatio.SIXTEEN_NINE
        else -> CommonAspectRatio.SIXTEEN_NINE
    }

/**
 * The color is applied only under LocalInspectionMode, which Compose previews set. In the running
 * app the composed modifier adds nothing.
 */
fun Modifier.debugBackground(color: Color = Color.Red): Modifier =
    composed { if (LocalInspectionMode.current) then(Modifier.background(color)) else this }

/**
 * The scheme and host are fixed, and the path is the catalogue detail-type segment followed by the
 * item's slug.
 */
fun BaseItem.deeplink(): Uri =
    Uri.parse("videoapp://www.broadcaster.example/catalogue/${this.detailType()}/${this.detailSlug()}")

/**
 * Episodes map to their series type, so one detail route serves both. Movies use DetailType.movie
 * here, while the collection mappings below use movies. Any other DetailItem becomes "mpx".
 */
fun DetailItem.detailType(): String =
    when (this) {
        is MovieMpxItem -> DetailType.movie.name
        is TVSeries, is TVEpisode -> DetailType.tv_series.name
        is TVProgram -> DetailType.tv_program.name
        is NewsProgram -> DetailType.news_program.name
        is NewsSeries, is NewsEpisode -> DetailType.news_series.name
        is SportsProgram -> DetailType.sports_program.name
        is SportsSeries, is SportsEpisode -> DetailType.sports_series.name
        else -> "mpx"
    }

/**
 * One spacing is subtracted per item, then the result is integer-divided. For example, 3 items in
 * 300 with spacing 10 gives (300 - 30) / 3 = 90. An items value of 0 throws ArithmeticException.
 */
fun evenWidth(
    items: Int,
    available: Int,
    spacing: Int,
): Int = (available - spacing.times(items)) / items

/**
 * Picks a label by comparing instants. The ended check comes first, so an item whose end has
 * passed shows "finished" even when isLive is true.
 */
@Composable
fun formattedTimeUntil(
    availability: Availability,
    at: Date,
    isLive: Boolean,
): String {
    val start = availability.start.toInstant()
    val end = availability.end.toInstant()
    val now = at.toInstant()
    // isBefore is strict, so an end equal to `at` still counts as not finished.
    return if (end.isBefore(now)) {
        stringResource(R.string.live_stream_finished)
    } else if (start.isBefore(now) || isLive) {
        stringResource(R.string.live_now)
    } else {
        DateUtils.getRelativeTimeSpanString(availability.start.time, at.time, DateUtils.MINUTE_IN_MILLIS)
        // The start time is formatted in the system zone with a 12-hour pattern, so a 14:05 start
        // becomes "02:05 PM" in an English locale.
        stringResource(R.string.live_stream_start_at, getTimeFromDate(availability.start))
    }
}

/**
 * This property matches the String-returning BaseItem.detailType() below for the typed
 * collections. CollectionPage, CollectionCurated and CollectionDynamic have no case here and fall
 * through to DetailType.mpx.
 */
val BaseItem.detailType: DetailType
    get() =
        when (this) {
            is CollectionMovie -> DetailType.movies
            is CollectionTvSeries, is CollectionTvEpisode -> DetailType.tv_series
            is CollectionTvProgram -> DetailType.tv_program
            is CollectionNewsProgram -> DetailType.news_program
            is CollectionNewsSeries, is CollectionNewsEpisode -> DetailType.news_series
            is CollectionSportsProgram -> DetailType.sports_program
            is CollectionSportsSeries, is CollectionSportsEpisode -> DetailType.sports_series
            else -> DetailType.mpx
        }

/**
 * This is a getter, so each read builds a new item with a random id and a fresh window. Date time
 * is in milliseconds, so the window ends 3,600 ms (3.6 s) after it starts.
 */
val BaseItem.Companion.previewContent: CollectionMovie
    get() =
        CollectionMovie(
            id = UUID.randomUUID(),
            title = "Preview",
            description = "Action / Drama",
            languages = listOf("English"),
            images =
                listOf(
                    DisplayImage(id = UUID.fromString("1c5a8337-5936-5713-bbdc-55f3a017aee0"), category = "16:9|1920|1080|KEY_ART"),
                ),
            slug = "Preview",
            classificationID = ClassificationID.R18,
            mpxMediaID = 0L,
            releaseYear = 2022,
            genres = listOf("Action / Drama"),
            duration = kotlin.time.Duration.INFINITE,
            availability =
                Availability(
                    start = Date(),
                    end = Date(Date().time + 3600),
                ),
            hasAudioDescription = false,
        )

/**
 * The start is a day ahead via distantAvailability. formattedTimeUntil therefore shows the
 * start-time label, unless it is called with isLive true.
 */
val BaseItem.Companion.previewFutureLiveStreamContent: CollectionMovie
    get() =
        CollectionMovie(
            id = UUID.randomUUID(),
            title = "Preview",
            description = "Action / Drama",
            languages = listOf("English"),
            images =
                listOf(
                    DisplayImage(id = UUID.fromString("1c5a8337-5936-5713-bbdc-55f3a017aee0"), category = "16:9|1920|1080|KEY_ART"),
                ),
            slug = "Preview",
            classificationID = ClassificationID.R18,
            mpxMediaID = 0L,
            releaseYear = 2022,
            genres = listOf("Action / Drama"),
            duration = kotlin.time.Duration.INFINITE,
            liveStream = true,
            availability = distantAvailability,
            hasAudioDescription = false,
        )

/**
 * The window started 90,000 ms (90 s) ago and ends 360,000 ms (6 min) from now. Its start is
 * therefore before now, and it lands on the live-now label.
 */
val BaseItem.Companion.previewLiveStreamContent: CollectionMovie
    get() =
        CollectionMovie(
            id = UUID.randomUUID(),
            title = "Preview",
            description = "Action / Drama",
            languages = listOf("English"),
            images =
                listOf(
                    DisplayImage(id = UUID.fromString("1c5a8337-5936-5713-bbdc-55f3a017aee0"), category = "16:9|1920|1080|KEY_ART"),
                ),
            slug = "Preview",
            classificationID = ClassificationID.R18,
            mpxMediaID = 0L,
            releaseYear = 2022,
            genres = listOf("Action / Drama"),
            duration = kotlin.time.Duration.INFINITE,
            liveStream = true,
            availability =
                Availability(
                    start = Date(Date().time - 90000),
                    end = Date(Date().time + 1000 * 60 * 6),
                ),
            hasAudioDescription = false,
        )

/**
 * Uses exact, case-sensitive equality and returns on the first hit. With no values it returns
 * false.
 */
fun String.matchesAny(vararg values: String): Boolean {
    for (service in values) {
        if (this == service) {
            return true
        }
    }
    return false
}

/**
 * The receiver is always passed as the left argument and each value as the right. With no values,
 * any returns false.
 */
fun String.anyMatch(
    vararg values: String,
    predicate: (left: String, right: String) -> Boolean,
): Boolean {
    return values.any { predicate(this, it) }
}

/**
 *
 *  Gets the normalized offset of an item in the viewport
 *  0.0 is in the center
 *  -1.0 is at the start of the viewport
 *  1.0 is at the end of the viewport
 */
fun LazyListLayoutInfo.normalizedItemPosition(key: Any): Float =
    visibleItemsInfo.firstOrNull { it.key == key }?.let { itemInfo ->
        val center = (viewportEndOffset + viewportStartOffset - itemInfo.size) / 2F
        (itemInfo.offset - center) / center
    } ?: 0F

/**
 * The time is converted through the system default zone and formatted with the default locale.
 * Changing the device zone changes the text for the same Date.
 */
fun getTimeFromDate(date: Date): String =
    date
        .toInstant()
        .atZone(
            ZoneId.systemDefault(),
        ).toLocalDateTime()
        .format(DateTimeFormatter.ofPattern("hh:mm a"))

/**
 * The wrapped flow is remembered per flow and lifecycle only. Changing minActiveState alone keeps
 * the previously built flow. Collection runs while the lifecycle is at least minActiveState and is
 * cancelled below it.
 */
@Composable
fun <T> rememberFlowWithLifecycle(
    flow: Flow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
): Flow<T> = remember(flow, lifecycle) { flow.flowWithLifecycle(lifecycle = lifecycle, minActiveState = minActiveState) }

/**
 * AppCompatActivity extends FragmentActivity, so this overload is chosen for AppCompatActivity
 * receivers, and the FragmentActivity one for the rest.
 */
fun AppCompatActivity.requestPortraitOrientation() {
    setPortraitOrientation(this)
}

/**
 * Only phones are locked. On tablets the requested orientation is left as it was, not reset.
 */
private fun setPortraitOrientation(activity: Activity) {
    if (!activity.resources.getBoolean(R.bool.isTablet)) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

/**
 * modelClass is ignored, and every create call invokes f again. A VM that does not match the
 * requested class surfaces as a ClassCastException where the result is used.
 */
fun <VM : ViewModel> viewModelFactory(f: () -> VM) =
    object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
        ): T {
            @Suppress("UNCHECKED_CAST")
            return f() as T
        }
    }

/**
 * Uses smallestScreenWidthDp, so the width does not change with rotation. The gaps count is n + 1,
 * one on each side of every card. Dividing by n + factor makes each card slightly narrower than an
 * exact fit. For example, width 360, spacing 4, 2 cards and no extra width gives (360 - 12) / 2.1
 * ≈ 165.7, which rounds to 166.
 */
@Composable
fun cardWidth(
    localConfiguration: Configuration,
    spacing: Int = 4,
    factor: Float = 0.1f,
    type: DisplayType = DisplayType.SIXTEEN_BY_NINE,
): Int {
    val numberOfHorizontalCards =
        if (type == DisplayType.TWO_BY_THREE) {
            CatalogueCardTokens.numberOf2x3Cards()
        } else {
            CatalogueCardTokens.numberOf16x9Cards()
        }
    // The extra tablet width is chosen by the same two-by-three test as the card count, so the two
    // always come from the same token family.
    val extraTablet = if (type == DisplayType.TWO_BY_THREE) CatalogueCardTokens.ExtraWidthFor2x3() else CatalogueCardTokens.ExtraWidthFor16x9()
    return (
        (
            (
                localConfiguration.smallestScreenWidthDp -
                    spacing * (numberOfHorizontalCards + 1) + extraTablet
            ) / (
                numberOfHorizontalCards.toFloat() + factor
            )
        )
    ).roundToInt()
}

fun FragmentActivity.requestPortraitOrientation() {
    setPortraitOrientation(this)
}

/**
 * Unlike the property above, this also names CollectionPage as "pages" and curated or dynamic
 * collections as "collections". Everything unmatched becomes "mpx".
 */
fun BaseItem.detailType(): String =
    when (this) {
        is CollectionMovie -> DetailType.movies.name
        is CollectionTvSeries, is CollectionTvEpisode -> DetailType.tv_series.name
        is CollectionTvProgram -> DetailType.tv_program.name
        is CollectionNewsProgram -> DetailType.news_program.name
        is CollectionNewsSeries, is CollectionNewsEpisode -> DetailType.news_series.name
        is CollectionSportsProgram -> DetailType.sports_program.name
        is CollectionSportsSeries, is CollectionSportsEpisode -> DetailType.sports_series.name
        is CollectionPage -> "pages"
        is CollectionCurated, is CollectionDynamic -> "collections"
        else -> "mpx"
    }
