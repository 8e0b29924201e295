package com.raltalin.ondemand.android

import com.google.android.gms.cast.framework.IntroductoryOverlay

/**
 * Runnable that builds and shows the Cast introductory overlay.
 * Once the overlay is built with [MainActivity.mMediaRouteMenuItem] it is shown.
 */
internal class CastIntroductoryRunnable(val activity: MainActivity) : Runnable {

	override fun run() {
		// mMediaRouteMenuItem must be set before this runs; a null item throws. setSingleTime
		// limits the overlay to a single showing.
		activity.mIntroductoryOverlay = IntroductoryOverlay.Builder(
			activity,
			activity.mMediaRouteMenuItem!!)
			.setTitleText(activity.getString(R.string.introducing_cast_videos_tv))
			.setOverlayColor(R.color.sbs_black)
			.setSingleTime()
			.setOnOverlayDismissedListener(CastOverlayDismissListener(this))
			.build()
		activity.mIntroductoryOverlay?.show()
	}

}
