/*
 * Builds XDM web page records for navigation events from a Trackable catalogue item and its
 * precomputed site sections. xdmWebPageDetails calls xdmWebPage, so both records share the same
 * id, sections and error.
 */
package com.raltalin.ondemand.analytics.model.xdm

import com.raltalin.ondemand.model.fda.catalogue.Trackable

object NavEventPageBuilder {
    /**
     * Only the throwable's message is kept, and siteSection repeats siteSubSection1.
     */
    fun xdmWebPage(item: Trackable, siteSubSections: SiteSubSections, error: Throwable? = null) = XdmWebPage(
        pageId = item.id.toString(),
        pageDetails = PageDetails(title = item.title),
        siteSubSection1 = siteSubSections.siteSubSection1,
        siteSubSection2 = siteSubSections.siteSubSection2,
        siteSubSection3 = siteSubSections.siteSubSection3,
        siteSubSection4 = siteSubSections.siteSubSection4,
        pageLanguage = "en",
        error = error?.let { XDMError(errorMessage = it.message) },
        siteSection = siteSubSections.siteSubSection1
    )

    /**
     * url holds the item id rather than a web address; name is siteSubSection3, which stays null
     * for home and single-segment routes.
     */
    fun xdmWebPageDetails(item: Trackable, siteSubSections: SiteSubSections, error: Throwable? = null) = XdmWebPageDetails(
        sbs = xdmWebPage(item, siteSubSections, error),
        url = item.id.toString(),
        isErrorPage = error != null,
        name = siteSubSections.siteSubSection3,
        pageViews = XDMPageViews()
    )
}
