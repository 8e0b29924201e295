package com.raltalin.ondemand.ui.page

/**
 * Catalogue pages for the previews (PagePreviewProvider), as the catalogue serves them; the
 * sections are left empty.
 */
internal const val pageData =
    """{"id":"00000000-0000-0000-0000-000000000001","title":"Preview","slug":"preview","sections":[],"entityType":"PAGE"}"""

internal const val homePageData =
    """{"id":"00000000-0000-0000-0000-000000000002","title":"Home","slug":"home","sections":[],"entityType":"PAGE"}"""
