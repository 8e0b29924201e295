package com.raltalin.ondemand.api.models

/**
 * A row of a screen: a feed to load, child feeds to pick from, or a survey, policy, image, button
 * or header row. Lists are empty rather than null when absent.
 */
class Row {
    var name: String? = null
    var feedUrl: String? = null
    var layout: RowLayout? = null
    var decoration: Decoration? = null
    var feeds: List<Row> = emptyList()
    var data: List<Map<String, Any>> = emptyList()
    var metadata: Map<String, Any> = emptyMap()
    var survey: SurveyRow? = null
    var image: ImageRowData? = null
    var button: ButtonRowData? = null
    var header: HeaderRowData? = null

    /**
     * A copy of this row that loads [url] instead of its own feed URL.
     */
    fun transformRowWithUrl(url: String): Row = Row().also {
        it.name = name
        it.feedUrl = url
        it.layout = layout
        it.decoration = decoration
        it.feeds = feeds
        it.data = data
        it.metadata = metadata
        it.survey = survey
        it.image = image
        it.button = button
        it.header = header
    }

    /**
     * The feed URL asking for items [start] to [end], e.g. "...?range=1-20"; null without a feed
     * URL.
     */
    fun getFeedUrlWithRange(start: Int, end: Int): String? =
        feedUrl?.let { it + (if (it.contains("?")) "&" else "?") + "range=$start-$end" }
}
