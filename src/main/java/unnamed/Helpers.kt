/*
 * Works out how a catalogue item opens its detail view: type() picks a DetailType from the item's
 * collection class, and detailSlug() picks the identifier string to pair with it. displayName()
 * then turns a DetailType into a short label for display.
 */
package unnamed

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
import com.raltalin.ondemand.model.fda.catalogue.Episode
import com.raltalin.ondemand.model.fda.catalogue.MpxIDItem
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.Program
import com.raltalin.ondemand.model.fda.catalogue.Series

/**
 * Checks run top to bottom, and any item no branch matches gets mpx; CollectionMovie maps to the
 * plural movies value.
 */
fun BaseItem.type(): DetailType = when (this) {
    is CollectionMovie -> DetailType.movies
    is CollectionTvSeries -> DetailType.tv_series
    is CollectionTvProgram -> DetailType.tv_program
    is CollectionNewsSeries -> DetailType.news_series
    is CollectionNewsProgram -> DetailType.news_program
    is CollectionSportsSeries -> DetailType.sports_series
    is CollectionSportsProgram -> DetailType.sports_program
    // Episodes resolve to the detail type of their parent series
    is CollectionTvEpisode -> DetailType.tv_series
    is CollectionNewsEpisode -> DetailType.news_series
    is CollectionSportsEpisode -> DetailType.sports_series
    else -> DetailType.mpx
}

/**
 * The first matching branch wins. An Episode returns its seriesSlug, which fits type() sending
 * episodes to their series type. Program, Playable and unmatched items give their id as text,
 * while MpxIDItem gives mpxMediaID.
 */
fun BaseItem.detailSlug(): String = when (this) {
    is CollectionPage -> this.slug
    is CollectionCurated, is CollectionDynamic -> this.slug
    is Series -> this.slug
    is Episode -> this.seriesSlug
    is Program -> this.id.toString()
    is Playable -> this.id.toString()
    is MpxIDItem -> this.mpxMediaID.toString()
    else -> this.id.toString()
}

/**
 * mpx, series and program fall to the else branch and give an empty string.
 */
fun DetailType.displayName(): String = when (this) {
    DetailType.video -> "Episode"
    // Both movie values share one label, so movie and movies each give "Movie".
    DetailType.movies, DetailType.movie -> "Movie"
    DetailType.tv_program, DetailType.sports_program, DetailType.news_program -> "Program"
    // For example, sports_series gives "Series" and news_program gives "Program".
    DetailType.tv_series, DetailType.sports_series, DetailType.news_series -> "Series"
    else -> ""
}
