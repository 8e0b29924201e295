/*
 * Builds analytics web-page records from either raw fields or a catalogue page, and normalises
 * strings for analytics use. The factory overload that takes a page derives a slug-based path, the
 * id text and the language tag, then hands them to the field-based factory.
 */
package com.raltalin.ondemand.analytics.model.xdm

import com.raltalin.ondemand.model.fda.catalogue.Page
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so callers set only what they know.
 */
@Serializable
data class XdmWebPage(
    val siteSubSection1: String? = null,
    val siteSubSection2: String? = null,
    val siteSubSection3: String? = null,
    val siteSubSection4: String? = null,
    val title: String? = null,
    val pageLanguage: String? = null,
    val siteSection: String? = null,
    val error: XDMError? = null,
    val pageId: String? = null,
    val pageDetails: PageDetails? = null
) {

    companion object {

        /**
         * The record's own siteSubSection1 stays null.
         */
        fun xdmWebPage(title: String, pageID: String, pageLanguage: String, subSections: SiteSubSections, error: XDMError? = null): XdmWebPage {
            // The first sub-section becomes the site section; the title is only carried in the page details.
            return XdmWebPage(
                siteSubSection2 = subSections.siteSubSection2,
                siteSubSection3 = subSections.siteSubSection3,
                siteSubSection4 = subSections.siteSubSection4,
                pageLanguage = pageLanguage,
                siteSection = subSections.siteSubSection1,
                error = error,
                pageId = pageID,
                pageDetails = PageDetails(title = title)
            )
        }

        fun xdmWebPage(page: Page, error: XDMError? = null): XdmWebPage {
            // For example, slug "about-us" gives "pages/about-us".
            val subSection = SiteSubSections("pages/${page.slug}")
            return xdmWebPage(page.title, page.id.toString(), page.localeID.toLanguageTag(), subSection, error)
        }
    }

}

/**
 * For example, "Top Picks" becomes "top-picks". Only single spaces are replaced, so two spaces
 * give two hyphens.
 */
val String.analyticsNormalised: String
    get() = this.lowercase().replace(" ", "-")
