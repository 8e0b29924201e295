/*
 * Builds XDM page records for a catalogue Page. A given throwable becomes an XDMError built from
 * its toString and its localized message, and it also marks the details as an error page.
 */
package com.raltalin.ondemand.analytics.model.xdm

import com.raltalin.ondemand.model.fda.catalogue.Page

object PageXdmBuilder {

    fun xdmWebPage(
        page: Page,
        error: Throwable? = null
    ): XdmWebPage {
        val error = error?.let {
            XDMError(
                it.toString(),
                it.localizedMessage ?: ""
            )
        }
        return XdmWebPage.xdmWebPage(page, error)
    }

    fun xdmWebPageDetails(
        page: Page,
        error: Throwable? = null
    ) = XdmWebPageDetails(
        sbs = xdmWebPage(page, error),
        url = page.trackingURL(),
        isErrorPage = error != null,
        name = page.title,
        pageViews = XDMPageViews()
    )

    /**
     * Sets only the error flag, and every other field keeps its default.
     */
    fun xdmErrorPage() = XdmWebPageDetails(isErrorPage = true)
}
