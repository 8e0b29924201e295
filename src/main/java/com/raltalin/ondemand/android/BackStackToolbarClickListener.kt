package com.raltalin.ondemand.android

import android.view.View

import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.BackMethod

/**
 * Click listener for the toolbar navigation button when the back stack is non-empty.
 * Pops the back stack and records the back press via analytics.
 */
internal class BackStackToolbarClickListener(private val parent: BackStackChangedListener) : View.OnClickListener {

	/**
	 * The back method is set before popping, so analytics attributes the resulting back-stack
	 * change to the toolbar.
	 */
	override fun onClick(view: View) {
		AnalyticsManager.backMethod = BackMethod.ACTION_BAR_BACK
		parent.activity.supportFragmentManager.popBackStack()
	}

}
