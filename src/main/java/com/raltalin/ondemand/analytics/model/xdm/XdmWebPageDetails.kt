/*
 * Serializable holder for a web page's analytics details, where every field is optional and
 * defaults to null so that absent values can be left out. It also holds the nested SBS page record
 * and a helper that picks a page name from an XdmWebPage's sub-sections.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class XdmWebPageDetails(
    @SerialName(value = "_sbs")
    val sbs: XdmWebPage? = null,
    @SerialName(value = "URL")
    val url: String? = null,
    val isErrorPage: Boolean? = null,
    val isHomePage: Boolean? = null,
    val name: String? = null,
    val pageViews: XDMPageViews? = null,
    val server: String? = null,
    val viewName: String? = null
) {
    /**
     * Here pageId, pageLanguage and title must be given, while siteSection falls back to
     * "ondemand".
     */
    @SerialName(value = "_sbs")
    data class SBS(
        val pageId: String,
        val pageLanguage: String,
        val siteSection: String = "ondemand",
        val siteSubSection1: String?,
        val siteSubSection2: String?,
        val siteSubSection3: String?,
        val siteSubSection4: String?,
        val title: String,
    )

    /**
     * Returns the deepest sub-section that is non-null, checking 4, then 3, then 2, and never 1.
     * For example, 2 = "news" with 3 and 4 null gives "news". If all three are null, it returns
     * null.
     */
    fun name(webPage: XdmWebPage): String? {
        return webPage.siteSubSection4 ?: webPage.siteSubSection3 ?: webPage.siteSubSection2
    }
}
