package com.raltalin.ondemand.android

import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

/**
 * Listener for changes to the fragment back stack.
 * When fragments are on the stack, the drawer toggle is disabled and replaced with a back
 * button. When the stack is empty, the drawer toggle and original toolbar click listener
 * are restored and the tab bar is shown again.
 *
 * @param activity The [MainActivity] instance managing the fragment back stack.
 * @param originalToolbarListener The click listener that was set on the toggle before any
 *   back stack changes, restored when the stack is empty.
 */
internal class BackStackChangedListener(val activity: MainActivity,
										private val originalToolbarListener: View.OnClickListener) :
	FragmentManager.OnBackStackChangedListener {

	override fun onBackStackChanged() {

		val fragmentManager = activity.supportFragmentManager

		// Any pushed fragment swaps the drawer indicator for a back arrow whose click pops the
		// stack.
		if (fragmentManager.backStackEntryCount > 0) {
			activity.mDrawerToggle?.isDrawerIndicatorEnabled = false
			activity.mDrawerToggle?.setToolbarNavigationClickListener(BackStackToolbarClickListener(this))
		} else {
			// Show the tab bar again
			activity.findViewById<LinearLayout>(R.id.tab_bar)?.visibility = View.VISIBLE

			// Back at the root: restore the drawer indicator and the listener captured before the
			// first push, then reset the toolbar to the parent title.
			activity.mDrawerToggle?.isDrawerIndicatorEnabled = true
			activity.mDrawerToggle?.setToolbarNavigationClickListener(originalToolbarListener)

			activity.setupToolbar(activity.mParentTitle)
		}
	}

}
