package com.raltalin.ondemand.ui.detail

import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.CollectionMovie
import com.raltalin.ondemand.model.fda.catalogue.CollectionNewsEpisode
import com.raltalin.ondemand.model.fda.catalogue.CollectionNewsProgram
import com.raltalin.ondemand.model.fda.catalogue.CollectionNewsSeries
import com.raltalin.ondemand.model.fda.catalogue.CollectionSportsEpisode
import com.raltalin.ondemand.model.fda.catalogue.CollectionSportsProgram
import com.raltalin.ondemand.model.fda.catalogue.CollectionSportsSeries
import com.raltalin.ondemand.model.fda.catalogue.CollectionTvEpisode
import com.raltalin.ondemand.model.fda.catalogue.CollectionTvProgram
import com.raltalin.ondemand.model.fda.catalogue.CollectionTvSeries
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.MpxIDItem
import com.raltalin.ondemand.repository.remote.fda.FDAService

import unnamed.DetailType

const val deepLinkPrefix = "www.raltalin.com.au/ondemand/"

/**
 *  Helper function to convert BaseItem into DetailItem type.
 *  [fdaService] : FDA Service
 *  [item] : Base item to get detail from.
 */
suspend fun getDetailItem(
    item: BaseItem,
    fdaService: FDAService
): DetailItem? {
    // Any failure, including an unsupported item type, comes back as null and is not logged.
    return try {
        when (item) {
            is CollectionMovie -> {
                // Movies, episodes and programs are fetched by numeric id, which is sent as a
                // decimal string.
                fdaService.getMovieById(item.id.toString())
            }

            is CollectionTvEpisode -> {
                fdaService.getTVEpisodeById(item.id.toString())
            }

            is CollectionNewsEpisode -> {
                fdaService.getNewsEpisodeByID(item.id.toString())
            }

            is CollectionSportsEpisode -> {
                fdaService.getSportsEpisodesByID(item.id.toString())
            }

            is CollectionTvProgram -> {
                fdaService.getTVProgramByID(item.id.toString())
            }

            is CollectionNewsProgram -> {
                fdaService.getNewsProgramByID(item.id.toString())
            }

            is CollectionSportsProgram -> {
                fdaService.getSportsProgramByID(item.id.toString())
            }


            is CollectionTvSeries -> {
                // Series are fetched by slug rather than id.
                fdaService.getTVSeriesBySlug(item.slug)
            }

            is CollectionNewsSeries -> {
                fdaService.getNewsSeriesBySlug(item.slug)
            }

            is CollectionSportsSeries -> {
                fdaService.getSportsSeriesBySlug(item.slug)
            }

            else -> {
                throw IllegalArgumentException("no detail item found for ${item.id}")
            }
        }
    } catch (e: Exception) {
        null
    }

}

/**
 * Helper function to create player deep link.
 * @param mpxIDString - unique mpx id to play
 * @param resumeTime - Resume time from where to start video. Default is starting from start.
 * @param analyticsMap - Analytics properties map.
 * @return player deeplink.
 */
fun playerDeepLink(
    mpxIDString: String,
    resumeTime: Int = 0,
    analyticsMap: HashMap<String, String> = HashMap()
): String {
    // Gives "<prefix>123?resumeTime=30&analytics=a=b" for id "123", resume time 30 and map {a=b}.
    // The prefix carries no scheme.
    return "${deepLinkPrefix}$mpxIDString?resumeTime=${resumeTime}&analytics=${analyticsMap.uriEncode()}"
}

/**
 * Helper function to create player deep link.
 * @param mpxID - unique mpx id to play
 * @param resumeTime - Resume time from where to start video. Default is starting from start.
 * @param analyticsMap - Analytics properties map.
 * @return player deeplink.
 */
fun playerRoute(
    mpxID: MpxIDItem,
    resumeTime: Int = 0,
    analyticsMap: HashMap<String, String>
): String {
    return "player/${mpxID}?resumeTime=${resumeTime}&analytics=${analyticsMap.uriEncode()}"
}

/**
 * Joins the map entries as key=value pairs separated by commas.
 */
fun HashMap<String, String>.uriEncode(): String {
    // Entries are joined as written, in the map's iteration order, so the order is not fixed. An
    // empty map gives an empty string.
    return map { "${it.key}=${it.value}" }.joinToString(",")
}


/**
 * Helper function to create player deep link.
 * @param mpxID - unique mpx id to play
 * @param resumeTime - Resume time from where to start video. Default is starting from start.
 * @param analyticsMap - Analytics properties map.
 * @return player deeplink.
 */
fun playerDeepLink(
    mpxID: Long,
    resumeTime: Int = 0,
    analyticsMap: HashMap<String, String> = HashMap()
): String {
    // Gives the same link as the String overload called with the id in decimal form.
    return playerDeepLink(mpxID.toString(), resumeTime, analyticsMap)
}

/**
 * Helper function to get detail item based on the parameter passed.
 * @param slug - Slug of the detail page.
 * @param type - Type of the detail item.
 * @param fdaService - FDAService for API calls.
 * @return - Nullable DetailItem instance.
 */
suspend fun getDetailItem(
    slug: String,
    type: String,
    fdaService: FDAService
): DetailItem? {
    return try {
        // Matches are exact and case-sensitive against enum names. Several aliases share one call.
        when {
            type == DetailType.movie.name || type == DetailType.movies.name -> {
                // The slug is passed where the service takes an id.
                fdaService.getMovieById(slug)
            }

            type == DetailType.tv_program.name -> {
                fdaService.getTVProgramByID(slug)
            }

            type == DetailType.news_program.name -> {
                fdaService.getNewsProgramByID(slug)
            }

            type == DetailType.sports_program.name -> {
                fdaService.getSportsProgramByID(slug)
            }

            // "tv_series", "series" and "program" all resolve to a TV series.
            type == DetailType.tv_series.name || type == DetailType.series.name || type == DetailType.program.name -> {
                fdaService.getTVSeriesBySlug(slug)
            }

            type == DetailType.news_series.name -> {
                fdaService.getNewsSeriesBySlug(slug)
            }

            type == DetailType.sports_series.name -> {
                fdaService.getSportsSeriesBySlug(slug)
            }

            else -> {
                throw IllegalArgumentException("no detail item found for $slug of type $type")
            }
        }
    } catch (e: Exception) {
        // Logs the failure and returns null instead of throwing, so an unknown type also ends
        // here.
        Logger.e("failed to get detail item: $slug, of type: $type.\n" + e.localizedMessage)
        null
    }
}

/**
 * Helper function to get detail item based on the parameter passed.
 * @param slug - Slug of the detail page.
 * @param type - Type of the detail item in the form
 * of [unnamed.DetailType] enum.
 * @param fdaService - FDAService for API calls.
 * @return - Nullable DetailItem instance.
 */
suspend fun getDetailItem(
    slug: String,
    type: DetailType,
    fdaService: FDAService
): DetailItem? {
    // Uses the enum name, so the same alias table applies.
    return getDetailItem(slug, type.name, fdaService)
}

/**
 * Declares no members, so instances hold no state or behaviour.
 */
class DetailItemHelpers
