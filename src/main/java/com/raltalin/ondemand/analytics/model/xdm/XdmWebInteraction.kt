/*
 * Builds the web-interaction part of an analytics payload from favourite, search and share events.
 * The companion factories pick the event subtype and fill a nested SBS object whose counters are
 * set to 1 for a single occurrence, alongside the event's own fields. fromEvent and fromSearch
 * combine three helpers: getLinkClicks supplies the name, SBS.fromEvent supplies the sbs block,
 * and a default LinkClicks is attached. The sbs property is written under the key "_sbs" when
 * serialized.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("webInteraction")
data class XdmWebInteraction(
    @SerialName("_sbs") val sbs: SBS? = null,
    val URL: String? = null,
    val linkClicks: LinkClicks? = null,
    val name: String? = null,
    val region: String? = null,
    val type: String? = "other"
) {
    /**
     * Values are used through their name, so SBSType.other.name gives the string "other"; the
     * shown factories only use other.
     */
    enum class SBSType { download, exit, other }

    companion object {
        /**
         * Accepts only AddToFavourites and RemoveFromFavourites; any other FavouriteAction throws
         * IllegalArgumentException, so callers must pass one of those two subtypes.
         */
        fun favouriteInteraction(event: FavouriteAction): XdmWebInteraction {
            return when (event) {
                is XdmEvent.UserAction.AddToFavourites -> favouriteAdded(name = event.value, location = event.location)
                is XdmEvent.UserAction.RemoveFromFavourites -> favouriteRemoved(name = event.value, location = event.location)
                else -> throw IllegalArgumentException("must be a favourite user event")
            }
        }

        /**
         * The result carries favouritesAdded = 1 plus the location; type keeps its default "other"
         * and linkClicks stays null.
         */
        private fun favouriteAdded(name: String, location: String) = XdmWebInteraction(
            name = name,
            sbs = SBS(
                favouritesAdded = 1,
                location = location
            )
        )

        private fun favouriteRemoved(name: String, location: String) = XdmWebInteraction(
            name = name,
            sbs = SBS(
                favouritesRemoved = 1,
                location = location
            )
        )

        /**
         * Both branches return event.value, so a value of "linkClicks" gives "linkClicks" and
         * "home" gives "home".
         */
        private fun getLinkClicks(event: XdmEvent): String =
            when (event.value) {
                "linkClicks" -> "linkClicks"
                else -> event.value
            }

        /**
         * The sbs block is null unless the event is one of the search or share subtypes that
         * SBS.fromEvent handles; linkClicks always has value 1.
         */
        fun fromSearch(event: XdmEvent): XdmWebInteraction {
            return XdmWebInteraction(
                name = getLinkClicks(event),
                type = SBSType.other.name,
                sbs = SBS.fromEvent(event),
                linkClicks = LinkClicks(),
            )
        }

        /**
         * Builds the same fields, in the same way, as fromSearch.
         */
        fun fromEvent(event: XdmEvent): XdmWebInteraction {
            return XdmWebInteraction(
                name = getLinkClicks(event),
                type = SBSType.other.name,
                sbs = SBS.fromEvent(event),
                linkClicks = LinkClicks(),
            )
        }
    }

    /**
     * Every field is nullable, so each factory fills only the fields that belong to its event and
     * leaves the rest null.
     */
    @Serializable
    @SerialName("sbs")
    data class SBS(
        val searchResults: Int? = null,
        val searchResultClick: Int? = null,
        val favouritesAdded: Int? = null,
        val favouritesRemoved: Int? = null,
        val searchTerm: String? = null,
        val location: String? = null,
        val socialSharePlatform: String? = null,
        val interactionName: String? = null,
        val searchResultCount: Int? = null,
        val directSearch: Int? = null,
        val suggestedSearch: Int? = null,
        val typedSearchKeyword: String? = null,

        val socialShareClick_start: Int? = null,
        val socialShareClick_cancel: Int? = null,
        val socialShareClick_complete: Int? = null,
        val siteName: String? = null,
        val interactionClick: Int? = null,
    ) {

        companion object {
            // do not populate types other than search or social
            fun fromEvent(event: XdmEvent): SBS? {
                // Suggested-search clicks fix searchResultCount at 1 and copy searchedTerm into
                // typedSearchKeyword. Share starts record only the platform.
                return when (event) {
                    is XdmEvent.Search.SearchDirect -> SBS(
                        searchResults = 1,
                        searchTerm = event.searchedTerm,
                        searchResultCount = event.resultCount,
                        directSearch = 1,
                        typedSearchKeyword = event.typedSearchKeyword
                    )
                    is XdmEvent.Search.SearchResultClick -> SBS(
                        searchResultClick = 1,
                        location = event.location,
                        interactionName = event.interactionName,
                        searchResultCount = event.resultCount,
                        typedSearchKeyword = event.typedSearchKeyword,
                    )
                    is XdmEvent.Search.SuggestedSearchesClick -> SBS(
                        searchResults = 1,
                        searchTerm = event.searchedTerm,
                        searchResultCount = 1,
                        suggestedSearch = 1,
                        typedSearchKeyword = event.searchedTerm
                    )
                    is XdmEvent.Share.SocialShareStart -> SBS(socialSharePlatform = event.platform)
                    else -> null
                }
            }
        }
    }

    /**
     * With no arguments, LinkClicks() has id null and value 1, which counts one click.
     */
    @Serializable
    data class LinkClicks(
        val id: String? = null,
        val value: Int = 1,
    )
}
