/*
 * Loads one catalogue item for a detail screen and derives the text, progress, favourite state and
 * tab sections the screen shows. update verifies the token, fetches the item and stores it in
 * detailItem, then fills recommendations, extras and seasons. The getters read detailItem.value,
 * so they give empty, null or zero results until a load has succeeded. Progress and favourites
 * come from managers injected through Koin, and lifecycleResume keeps isItemFavourited following
 * the favourites flow. The top-level composables format expiry, duration or season counts and test
 * an availability window, using the composition's context.
 */
package com.raltalin.ondemand.ui.ui.detail

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.detail.DetailSegmentViewStyle
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.bestKeyArt
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.FavouriteItem
import com.raltalin.ondemand.model.fda.catalogue.MovieMpxItem
import com.raltalin.ondemand.model.fda.catalogue.MpxIDItem
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.RedbackID
import com.raltalin.ondemand.model.fda.catalogue.Season
import com.raltalin.ondemand.model.fda.catalogue.SeriesItem
import com.raltalin.ondemand.model.fda.catalogue.VideoExtra
import com.raltalin.ondemand.model.fda.catalogue.VideoExtras
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.FavouriteManager
import com.raltalin.ondemand.repository.ProgressManager
import com.raltalin.ondemand.repository.remote.fda.FDAService
import com.raltalin.ondemand.repository.remote.recs.RecsAPIService
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.repository.remote.v3api.batchRecommendations
import com.raltalin.ondemand.repository.token.TokenManager
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.detail.getDetailItem
import java.util.Date
import kotlin.time.DurationUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject
import unnamed.DetailType

/**
 * Formats the end of the item's availability with Helper.expiryDate and the composition's context.
 * A null item yields an empty string.
 */
@Composable
fun expiryText(item: DetailItem?): String {
    return if (item != null) {
        Helper.expiryDate(item.availability.end, context = LocalContext.current)
    } else {
        ""
    }
}

@Composable
fun metaContent(detailItem: DetailItem): String  {
    val resources = LocalContext.current.resources
    // Playables show their duration converted to whole seconds before formatting.
    return when (detailItem) {
        is Playable -> Helper.formatDurationFromSeconds(detailItem.duration.toInt(DurationUnit.SECONDS))
        is SeriesItem -> {
            val seasonCount = detailItem.seasons.size
            // A count of 1 gives one_season, 3 gives n_season formatted with 3, and 0 gives an
            // empty string.
            when  {
                seasonCount == 1 -> {
                    resources.getString(R.string.one_season)
                }
                seasonCount > 0 -> {
                    resources.getString(R.string.n_season, seasonCount)
                }
                else -> ""
            }
        }
        else -> ""
    }
}

@Composable
fun shouldShowAnnouncementText(availability: Availability): Boolean {
    // True only while now lies strictly between start and end. Each bound is compared with its own
    // fresh Date.
    return availability.start.before(Date()) && availability.end.after(Date())
}

/**
 * The optional identifier and type are used only by the no-argument update, which does nothing if
 * either is null.
 */
class DetailViewModel(
    private val identifier: String? = null,
    private val type: DetailType? = null
) : ViewModel() {

    /**
     * Services are resolved lazily from Koin on first use.
     */
    val fdaService by inject<FDAService>(FDAService::class.java)
    val v3CatalogueService by inject<V3CatalogueService>(V3CatalogueService::class.java)
    val recsService by inject<RecsAPIService>(RecsAPIService::class.java)
    private val progressManager by inject<ProgressManager>(ProgressManager::class.java)
    private val favouriteManager by inject<FavouriteManager>(FavouriteManager::class.java)
    private val tokenManager by inject<TokenManager>(TokenManager::class.java)

    /**
     * These LiveData and StateFlow outputs are written from viewModelScope, which runs on the main
     * thread, so setting value here is allowed.
     */
    val detailItem = MutableLiveData<DetailItem>()
    val errorMessage = MutableLiveData<String>()
    val youMayAlsoLikeItems = MutableStateFlow<List<BaseItem>>(listOf())
    val recommendedItems = MutableStateFlow<List<BaseItem>>(listOf())
    val seasons = MutableLiveData<List<Season>>()
    val extras = MutableLiveData<List<VideoExtra>>()

    /**
     * Exposes the progress manager's flow as LiveData keyed by id; refreshProgress checks it
     * before fetching.
     */
    val progress: LiveData<Map<String, ItemProgress>> = progressManager.progress.asLiveData()
    var isItemFavourited = MutableLiveData(false)
    /**
     * Passed unchanged into DetailContentData each time contentData runs.
     */
    var showSeasonTabNumberOnDetailScreen = 1
    /**
     * When true, contentData asks the screen to preselect index 1 instead of 0.
     */
    var shouldShowExtraTabOnDetailScreen = false


    /**
     * Null when there is no item, no images or no 16:9 key art.
     */
    private fun getBackgroundImageURL(): String? {
        return detailItem.value?.images?.bestKeyArt(DisplayType.SIXTEEN_BY_NINE)?.imageURL()?.toString()
    }

    /**
     * A Playable sends its mpxMediaID with true. A RedbackID sends its series id as an integer
     * string with false. Any other type, a missing item or a missing series id gives an empty
     * list.
     */
    private suspend fun getFDA(): List<BaseItem> {
        val item = detailItem.value ?: return listOf()

        // The token check finishes before the remote calls below, so they run with a verified token.
        tokenManager.verifyToken()

        return when (item) {
            is Playable -> v3CatalogueService.batchRecommendations(
                item.mpxMediaID.toString(),
                true,
                fdaService
            )

            is RedbackID -> item.redbackSeriesID?.let { seriesID ->
                v3CatalogueService.batchRecommendations(
                    seriesID.toInt().toString(),
                    false,
                    fdaService
                )
            } ?: listOf()

            else -> listOf()
        }
    }

    /**
     * Only series items publish seasons; for any other item, seasons keeps its previous value.
     */
    private fun getSeasonEpisode() {
        val item = detailItem.value
        if (item is SeriesItem) {
            seasons.value = (item.seasons)
        }
    }

    /**
     * Series are checked before VideoExtras, so an item of both kinds gets the series sections.
     */
    private fun getSegmentSections(): List<DetailSegmentViewStyle> {
        val item = detailItem.value
        if (item is SeriesItem) {
            return tvProgramSegmentSections(item)
        }
        if (item is VideoExtras) {
            return movieSegmentSections(item)
        }
        return listOf()
    }

    /**
     * Null without a loaded item or without a first trailer.
     */
    private fun getTrailerId(): Long? {
        val item = detailItem.value ?: return null

        return item.firstTrailer?.mpxMediaID

    }

    /**
     * Returns as soon as the request is launched, not when it finishes. youMayAlsoLikeItems is set
     * later and only on a successful response, so exceptions and unsuccessful replies leave the
     * old list in place.
     */
    private suspend fun getYouMayAlsoLike() {
        tokenManager.verifyToken()

        val item = detailItem.value ?: return
        // Items without an id skip the request.
        val id = item.id ?: return

        viewModelScope.launch {
            try {
                val response = recsService.getMoreLikeThis(id.toString())
                if (response.isSuccessful) {
                    val result = response.body()
                    youMayAlsoLikeItems.value = result?.recommendedItems ?: listOf()
                }
            } catch (e: Exception) {
                Logger.e("recs error $e")
            }
        }
    }

    /**
     * Series are looked up by redbackSeriesID, and other favouritable items by mpxMediaID. The
     * series check runs first.
     */
    private fun isFavourited(): Boolean {
        val item = detailItem.value

        if (item is SeriesItem) {
            return favouriteManager.isItemFavourite(item.redbackSeriesID.toString())
        }

        if (item is FavouriteItem) {
            return favouriteManager.isItemFavourite(item.mpxMediaID.toString())
        }

        return false
    }

    private fun movieSegmentSections(item: VideoExtras): List<DetailSegmentViewStyle> {
        val sections = mutableListOf<DetailSegmentViewStyle>()

        // EXTRA is added only when the first extra is non-null, while MORE_LIKE_THIS is always
        // added. An item with no extras gives just [MORE_LIKE_THIS].
        if (item.extras.firstOrNull() != null) {
            sections.add(DetailSegmentViewStyle.EXTRA)
        }

        sections.add(DetailSegmentViewStyle.MORE_LIKE_THIS)
        return sections
    }

    /**
     * Reads extras and recommendedItems, so the result depends on what update has loaded so far. A
     * series with seasons, no extras and no recommendations gives just [EPISODE].
     */
    private fun tvProgramSegmentSections(item: SeriesItem): List<DetailSegmentViewStyle> {
        val sections = mutableListOf<DetailSegmentViewStyle>()

        if (item.seasons.isNotEmpty()) {
            sections.add(DetailSegmentViewStyle.EPISODE)
        }

        if (extras.value.isNullOrEmpty().not()) {
            sections.add(DetailSegmentViewStyle.EXTRA)
        }

        if (recommendedItems.value.isNotEmpty()) {
            sections.add(DetailSegmentViewStyle.MORE_LIKE_THIS)
        }

        return sections
    }

    /**
     * Must be composable because expiryText, getMetaContent and progressViewTitle read
     * LocalContext. A null favourited falls back to isFavourited().
     */
    @Composable
    fun contentData(item: DetailItem, favourited: Boolean?): DetailContentData {
        // For a SeriesItem with no featured episode, playID is null.
        val playID = when (item) {
            is MpxIDItem -> item.mpxMediaID.toString()
            is SeriesItem -> item.featured?.mpxMediaID?.toString()
            else -> null
        }

        // Only FavouriteItem types get the favourite button.
        val isSeries = item is FavouriteItem
        // preferSelectedIndex is 1 when shouldShowExtraTabOnDetailScreen is true and 0 otherwise.
        // progressViewTitle uses its default of false, so a non-series item with no progress gets
        // an empty title.
        return DetailContentData(
            playID,
            backgroundImageURL = getBackgroundImageURL(),
            progressRatio = getProgressRatio(),
            progressViewTitle = progressViewTitle(),
            title = item.title,
            firstGenre = item.firstGenre,
            metaContent = getMetaContent(),
            firstLanguage = item.firstLanguage,
            year = item.year.toString(),
            expiryText = expiryText,
            classification = item.classification,
            hasCaptions = item.hasCaptions,
            description = item.description,
            subtitlesJoinedText = item.subtitlesJoinedText,
            languagesJoinedText = item.languagesJoinedText,
            genresJoinedText = item.genresJoinedText,
            countriesJoinedText = item.countriesJoinedText,
            castJoinedText = item.castJoinedText,
            directorJoinedText = item.directorJoinedText,
            advicesJoinedText = item.advicesJoinedText,
            trailerId = getTrailerId(),
            isFavourited = favourited ?: isFavourited(),
            shouldShowFavButton = isSeries,
            segmentSections = getSegmentSections(),
            isMoive = item is MovieMpxItem,
            preferSelectedIndex = if (shouldShowExtraTabOnDetailScreen) 1 else 0,
            showSeasonTabNumberOnDetailScreen = showSeasonTabNumberOnDetailScreen
        )
    }

    /**
     * Null for items that are not Playable.
     */
    fun getDuration(): String? {
        val item = detailItem.value
        return when (item) {
            is Playable -> Helper.formatDurationFromSeconds(
                item.duration.toInt(DurationUnit.SECONDS)
            )
            else -> null
        }
    }

    /**
     * Gives the same result as the top-level expiryText, but for the current detailItem. The
     * getter is composable so it can read LocalContext.
     */
    val expiryText: String
        @Composable get() {
            val item = detailItem.value
            return if (item != null) {
                Helper.expiryDate(item.availability.end, context = LocalContext.current)
            } else {
                ""
            }
        }

    @Composable
    fun getMetaContent(): String {
        val resources = LocalContext.current.resources
        var meta = ""
        val item = detailItem.value

        // Follows the same rules as metaContent, applied to detailItem.value; it returns an empty
        // string when there is no item.
        if (item is Playable) {
            val duration = getDuration()
            if (duration != null) {
                meta = duration
            }
        } else if (item is SeriesItem) {
            val numberOfSeason = item.seasons.size
            if (numberOfSeason > 0) {
                meta = if (numberOfSeason == 1) {
                    resources.getString(R.string.one_season)
                } else {
                    resources.getString(R.string.n_season, numberOfSeason)
                }
            }
        }
        return meta
    }

    /**
     * MpxIDItem is checked before SeriesItem. A series is looked up by its featured episode's id,
     * and other or missing items give 0.
     */
    fun getProgressRatio(): Float {
        val item = detailItem.value
        if (item is MpxIDItem) {
            return progressManager.progressPercentRatioForId(item.mpxMediaID.toString())
        } else if (item is SeriesItem) {
            // A missing featured episode passes the text "null" as the id.
            return progressManager.progressPercentRatioForId(
                item.featured?.mpxMediaID.toString()
            )
        }
        return 0.0F
    }

    // Keeps isItemFavourited in sync with the favourites list; never returns.
    suspend fun lifecycleResume() {
        // Only FavouriteItem items are updated. For any other item, each emission is ignored and
        // the flag keeps its last value.
        favouriteManager.allFavouriteList.collect { list ->
            val item = detailItem.value?.asBaseItem() as? FavouriteItem
            if (item != null) {
                isItemFavourited.value = list.contains(item.mpxMediaID.toString())
            }
        }
    }

    fun progressSecondsForId(id: String): Int {
        return progressManager.progressSecondsForId(id)
    }

    @Composable
    fun progressViewTitle(hasProgressRatio: Boolean = false): String {
        val resources = LocalContext.current.resources

        return when (detailItem.value) {
            is SeriesItem -> (detailItem.value as SeriesItem).featured?.title ?: ""

            else -> {
                if (getProgressRatio() > 0.0f) {
                    if (getProgressRatio() > 0.94) {
                        resources.getString(R.string.watch_again)
                    } else {
                        resources.getString(R.string.resume)
                    }
                } else if (hasProgressRatio) {
                    resources.getString(R.string.play)
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Fetches on the IO dispatcher only when the progress map is null or empty; a non-empty map
     * skips the fetch.
     */
    fun refreshProgress() {
        if (progress.value.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) { progressManager.fetchProgress() }
        }
    }

    /**
     * Does nothing until an item is loaded.
     */
    fun toggleFavouriteItem(analyticsData: HashMap<String, String>) {
        detailItem.value?.asBaseItem()?.let {
            favouriteManager.toggleBaseItemFavourite(
                baseItem = it
            )
        }
    }

    /**
     * Returns without loading if the constructor got no identifier or type.
     */
    fun update() {
        val id = identifier ?: return
        val t = type ?: return
        update(id, t.name)
    }

    fun update(slug: String, type: DetailType) {
        return update(slug, type.name)
    }

    /**
     * The token is verified first, outside runCatching, so only the item fetch is guarded.
     */
    fun update(slug: String, type: String) {
        viewModelScope.launch {
            tokenManager.verifyToken()
            val result = runCatching {
                getDetailItem(slug, type, fdaService)
            }
            if (result.isSuccess) {
                val item = result.getOrNull()
                Log.i(this.javaClass.name, "update item success: ${item?.id}")
                // A fetch that succeeds but returns null is reported as a load error.
                if (item == null) {
                    errorMessage.value = "Could not load $slug of type $type"
                    return@launch
                }

                detailItem.value = item
                isItemFavourited.value = favouriteManager.isBaseItemFavourite(item.asBaseItem())
                // Movie and series types start the more-like-this request. Any other type clears
                // it and suspends until getFDA fills recommendedItems.
                if (type == DetailType.movies.name || type == DetailType.movie.name || type == DetailType.tv_series.name || type == DetailType.tv_program.name) {
                    getYouMayAlsoLike()
                } else {
                    youMayAlsoLikeItems.value = listOf()
                    recommendedItems.value = getFDA()
                }
                // Extras and seasons are set after recommendations and only when present, so
                // values from an earlier item remain when the new one has none.
                getExtras()
                getSeasonEpisode()
            } else {
                // errorMessage takes the exception's message, which may be null.
                val e = result.exceptionOrNull()
                e?.let {
                    Log.i("update item failed", it.localizedMessage ?: it.toString())
                    errorMessage.value = it.message
                }
            }
        }
    }

    /**
     * Leaves extras unchanged when the item has no extras list.
     */
    private fun getExtras() {
        detailItem.value?.let { items ->
            items.extras?.let {
                extras.value = it
            }
        }
    }
}
