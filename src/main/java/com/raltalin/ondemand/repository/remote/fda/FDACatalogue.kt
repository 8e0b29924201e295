/*
 * Maps an episode or a v3 feed item to the series detail it belongs to. It picks the TV, news or
 * sports lookup on FDAService by the item's kind and passes the item's slug.
 */
package com.raltalin.ondemand.repository.remote.fda

import com.raltalin.ondemand.model.fda.catalogue.CollectionNewsEpisode
import com.raltalin.ondemand.model.fda.catalogue.CollectionSportsEpisode
import com.raltalin.ondemand.model.fda.catalogue.CollectionTvEpisode
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.Episode
import com.raltalin.ondemand.model.fda.catalogue.NewsEpisode
import com.raltalin.ondemand.model.fda.catalogue.SportsEpisode
import com.raltalin.ondemand.model.fda.catalogue.TVEpisode
import com.raltalin.ondemand.model.v3api.V3FeedItem
import com.raltalin.ondemand.model.v3api.V3FeedItem.SubType

/**
 * Header name under which CATALOGUE_API_VALUE is sent.
 */
const val CATALOGUE_API_KEY = "x-api-key"
const val CATALOGUE_API_VALUE = "YOUR_CATALOGUE_API_KEY"

/**
 * A plain episode and a collection episode of the same kind use the same lookup. Any other Episode
 * subtype yields null without a request.
 */
suspend fun FDAService.getSeriesFromEpisode(episode: Episode): DetailItem? = when (episode) {
    is TVEpisode, is CollectionTvEpisode -> getTVSeriesBySlug(episode.seriesSlug)
    is NewsEpisode, is CollectionNewsEpisode -> getNewsSeriesBySlug(episode.seriesSlug)
    is SportsEpisode, is CollectionSportsEpisode -> getSportsSeriesBySlug(episode.seriesSlug)
    else -> null
}

/**
 * A null slug returns null before any request. The when has no else branch, so it compiles only
 * while SubType has just these three values.
 */
suspend fun FDAService.seriesFromV3(item: V3FeedItem): DetailItem? {
    val slug = item.slug ?: return null
    return when (item.subType) {
        SubType.TV -> getTVSeriesBySlug(slug)
        SubType.NEWS -> getNewsSeriesBySlug(slug)
        SubType.SPORT -> getSportsSeriesBySlug(slug)
    }
}
