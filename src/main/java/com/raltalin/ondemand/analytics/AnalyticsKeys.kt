/*
 * Holds constant strings used by the analytics code: identifier codes for the experience cloud,
 * AVID and advertising IDs, referrer field keys, and the top-level referrer name.
 */
package com.raltalin.ondemand.analytics

object AnalyticsKeys {
    const val NAME = "ondemand"

    const val EXPERIENCE_CLOUD_ID_CODE = "sbs_juuid"

    const val AVID_ID_CODE = "AVID"

    const val AAID_ID_CODE = "aaid"

    const val REFERRER_NAME = "referrer"

    const val REFERRER_ASSET = "referrer_asset"

    const val REFERRER_ROW = "referrer_row"

    const val REFERRER_TRACKING_CODE = "referrer_tracking_code"

    const val REFERRER_TYPE = "referrer_type"

    const val TOP_LEVEL_REFERRER = "Example Player"
}
