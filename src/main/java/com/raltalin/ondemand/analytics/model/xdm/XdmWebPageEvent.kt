/*
 * Builds serializable web page event payloads from analytics events. One companion factory picks
 * the payload shape by the event's runtime type: favourite actions carry only an interaction,
 * login and search actions add page details with a fixed title, section and the device's default
 * language tag, and any other event gets page details that can flag an error page.
 */
package com.raltalin.ondemand.analytics.model.xdm

import java.util.Locale

import kotlinx.serialization.Serializable

@Serializable
data class XdmWebPageEvent(
    val webPageDetails: XdmWebPageDetails? = null,
    val webReferrer: XdmWebReferrer? = null,
    val webInteraction: XdmWebInteraction? = null
) : XdmWeb() {
    companion object {
        private const val DEFAULT_SECTION = "s:ondemand"
        private const val LOGIN_NAME = "s:login:sign-in"
        private const val DEFAULT_TITLE = "sbs on demand"
        private const val PAGE_NOT_FOUND = "page not found"
        private const val ERROR_CODE = "404"
        /**
         * isErrorPage is read only by the else branch; the other branches ignore it.
         */
        fun create(
            event: XdmEvent,
            isErrorPage: Boolean? = null
        ): XdmWebPageEvent {
            // Branches are tested in order and the first type match wins, so an event matching
            // several types takes the earliest branch.
            return when (event) {
                is FavouriteAction -> {
                    XdmWebPageEvent(
                        webInteraction = XdmWebInteraction.favouriteInteraction(event)
                    )
                }

                is LoginAction -> {
                    // The details name is LOGIN_NAME while pageDetails keeps DEFAULT_TITLE. This is
                    // the only branch that sets pageViews.
                    XdmWebPageEvent(
                        webPageDetails = with(
                            XdmWebPage(
                                pageDetails = PageDetails(title = DEFAULT_TITLE),
                                pageLanguage = Locale.getDefault().toLanguageTag(),
                                siteSection = DEFAULT_SECTION
                            )
                        ) {
                            // Inside with, this is the freshly built XdmWebPage, not the companion
                            // object.
                            XdmWebPageDetails(
                                sbs = this,
                                name = LOGIN_NAME,
                                pageViews = XDMPageViews()
                            )
                        },
                        webInteraction = XdmWebInteraction.fromEvent(event)
                    )
                }

                is XdmEvent.SearchEvent -> {
                    XdmWebPageEvent(
                        webPageDetails = with(
                            XdmWebPage(
                                pageDetails = PageDetails(title = DEFAULT_TITLE),
                                pageLanguage = Locale.getDefault().toLanguageTag(),
                                siteSection = DEFAULT_SECTION
                            )
                        ) {
                            // Search details carry only the page, without the name and pageViews
                            // set for login.
                            XdmWebPageDetails(
                                sbs = this
                            )
                        },
                        webInteraction = XdmWebInteraction.fromSearch(event)
                    )
                }

                else -> {
                    // The first positional argument fills webPageDetails; no branch sets
                    // webReferrer.
                    XdmWebPageEvent(
                        XdmWebPageDetails(
                            sbs = XdmWebPage(
                                pageDetails = PageDetails(title = DEFAULT_TITLE),
                                error = if (isErrorPage == true) {
                                    // Only isErrorPage == true adds the 404 error; null and false
                                    // both leave error null, while isErrorPage itself is passed
                                    // through as given, so it may stay null.
                                    XDMError(errorCode = ERROR_CODE, errorMessage = PAGE_NOT_FOUND)
                                } else null,
                                pageLanguage = Locale.getDefault().toLanguageTag(),
                                siteSection = DEFAULT_SECTION
                            ),
                            isErrorPage = isErrorPage
                        ),
                        webInteraction = XdmWebInteraction.fromEvent(event)
                    )
                }
            }
        }
    }
}
