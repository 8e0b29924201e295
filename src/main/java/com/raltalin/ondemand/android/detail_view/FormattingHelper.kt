/*
 * Builds the localized expiry label for an item's offer.
 */
package com.raltalin.ondemand.android.detail_view

import android.content.Context

import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper

import java.util.Calendar

object FormattingHelper {
    /**
     * Returns null when there is no offer end date, or when daysLeft is 3 or more and
     * showExtendedTimes is false. Otherwise a daysLeft above 1 gives the days-left string (5 with
     * extended times shows 5), 0 and 1 give their own strings, and anything below 0 gives an empty
     * string.
     */
    fun getExpiresText(resourcesContext: Context, item: FeedItem, showExtendedTimes: Boolean): String? {
        var expiresText: String? = null
        if (item.offer != null && item.offer.availabilityEnds != null) {
            val expiry = item.offer.availabilityEnds
            val cxp = Calendar.getInstance()
            cxp.time = expiry
            val daysLeft = Helper.daysBetween(cxp, Calendar.getInstance())

            if (daysLeft < 3 || showExtendedTimes) {
                if (daysLeft > 1) {
                    expiresText =
                            resourcesContext.getString(R.string.expires_days_left, daysLeft)
                } else if (daysLeft == 0) {
                    expiresText = resourcesContext.getString(R.string.expires_today)
                } else if (daysLeft == 1) {
                    expiresText = resourcesContext.getString(R.string.expires_one_day)

                } else {
                    expiresText = ""
                }
            }
        }
        return expiresText
    }
}
