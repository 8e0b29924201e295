/*
 * Routes a feed item to playback. A call from an attached fragment or an activity first checks for
 * a connected Cast session already showing the same item, and if one is found it opens the
 * expanded Cast controls instead. Otherwise it builds the stream URL from the installation id and
 * advertising data, and it drops resume positions within 30 of the end. For a remaining positive
 * position it asks the user through a dialog before starting. Both startPlayback overloads put the
 * outcome into extras for the stream activity.
 */
package com.raltalin.ondemand.android.util

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.cast.framework.CastContext
import com.kizitonwose.time.seconds
import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.odplayer.ui.ExpandedControlsActivity
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.extensions.mediumFormatString
import com.raltalin.ondemand.common.util.Installation
import com.raltalin.ondemand.configuration.ConfigurationManager
import com.raltalin.ondemand.odplayer.BaseVideoStreamActivity
import java.util.Locale

/**
 * Does nothing when the fragment is not attached, because the call goes through the nullable
 * activity.
 */
fun Fragment.loadNewPlayerForFeedItem(feedItem: FeedItem, resumePosition: Long = 0) {
    this.activity?.loadNewPlayerForFeedItem(feedItem, resumePosition)
}

fun FragmentActivity.loadNewPlayerForFeedItem(
    feedItem: FeedItem,
    resumePosition: Long = 0
) {
    val uuid = Installation.id(this as Context)
    // A missing advertising id is sent as an empty string, and the URL is still built.
    val vsid = AnalyticsManager.aaid ?: ""
    val feedUrl = ConfigurationManager.getSubstitutionUrlForVideoStream(
        uuid,
        vsid,
        AnalyticsManager.limitAdTrackingEnabled
    )

    var resumeFromPosition = resumePosition

    val castSession = CastContext.getSharedInstance(this as Context)?.sessionManager?.currentCastSession
    if (castSession != null && castSession.isConnected) {
        val castPlayer = castSession.remoteMediaClient
        val mediaInfo = castPlayer?.mediaInfo
        // If the remote media's entity equals the item's baseId, the receiver already plays this
        // item. The expanded controls open, and neither the dialog nor local playback runs.
        if (mediaInfo?.entity == feedItem.baseId) {
            val intent = Intent(this as Context, ExpandedControlsActivity::class.java)
            startActivity(intent)
            return
        }
    }

    // Positions too near the end restart from zero. With duration 600 and position 580,
    // endDuration is 20, which is below 30, so playback starts at 0 with no dialog.
    val endDuration = feedItem.duration - resumeFromPosition
    if (endDuration < 30) {
        resumeFromPosition = 0
    }

    if (resumeFromPosition > 0) {
        val displayableResumePosition = resumePosition.seconds.mediumFormatString(this as Context, allCaps = true)
        lateinit var dialog: AlertDialog

        // The dismiss listener runs after either button and after a cancel, so it is the only
        // place this path starts playback. The button labelled no resets the position to 0, the
        // button labelled yes keeps it, and cancelling sets -1 so dismissal starts nothing.
        dialog = AlertDialog
            .Builder(this as Context, R.style.Theme_AppCompat_Light_Dialog_Alert)
            .setMessage(this.getString(R.string.resume_from, displayableResumePosition))
            .setPositiveButton(this.getString(R.string.no).uppercase(Locale.getDefault())
            ) { _, _ ->
                resumeFromPosition = 0
            }
            .setNegativeButton(this.getString(R.string.yes).uppercase(Locale.getDefault())
            ) { _, _ ->
                resumeFromPosition = resumePosition
            }.setOnCancelListener { _ ->
                resumeFromPosition = -1
            }.setOnDismissListener { _ ->
                if (resumeFromPosition >= 0) {
                    startPlayback(feedItem, resumeFromPosition, feedUrl)
                }
            }.create()
        dialog.show()
    } else {
        startPlayback(feedItem, resumeFromPosition, feedUrl)
    }
}

fun FragmentActivity.startPlayback(feedItem: FeedItem, resumePosition: Long = 0, feedUrl: String) {
    Intent(this, BaseVideoStreamActivity::class.java).apply {
        // Only live items carry the LiveStream flag, and the item's name goes in as the title.
        if (feedItem.isLiveStream) {
            putExtra("LiveStream", true)
        }
        putExtra("ResumePosition", resumePosition)
        putExtra("VideoStreamUrl", feedUrl)
        putExtra("videoId", feedItem.baseId)
        putExtra("VideoUrlSubstitution", "[VIDEOID]")
        putExtra("ViewStreamItemTitle", feedItem.name)
    }.also {
        startActivity(it)
    }
}

/**
 * Carries the same extras as the feed item overload except the live flag and title, for callers
 * that hold only a video id.
 */
fun FragmentActivity.startPlayback(videoId: String, resumePosition: Long = 0, feedUrl: String) {
    Intent(this, BaseVideoStreamActivity::class.java).apply {
        putExtra("ResumePosition", resumePosition)
        putExtra("VideoStreamUrl", feedUrl)
        putExtra("videoId", videoId)
        putExtra("VideoUrlSubstitution", "[VIDEOID]")
    }.also {
        startActivity(it)
    }
}
