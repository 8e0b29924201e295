package com.raltalin.ondemand.android

import com.google.android.gms.cast.framework.IntroductoryOverlay

/**
 * Overlay listener that shows the notification dialog after the Cast introductory overlay
 * is dismissed.
 */
internal class CastOverlayDismissListener(private val parent: CastIntroductoryRunnable) :
	IntroductoryOverlay.OnOverlayDismissedListener {

	/**
	 * Chains the notifications prompt after the Cast overlay so the two are not shown at the same
	 * time.
	 */
	override fun onOverlayDismissed() {
		parent.activity.showNotificationsDialog(false)
	}

}
