/*
 * Drawer toggle that keeps the standard ActionBarDrawerToggle behaviour and, each time the drawer
 * finishes opening or closing, invalidates the activity's options menu so the framework rebuilds
 * it.
 */
package com.raltalin.ondemand.android

import android.app.Activity
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

class MainActivityDrawerToggle(private val activity: MainActivity,
							   private val toolbar: Toolbar,
							   drawerActivity: Activity,
							   drawerLayout: DrawerLayout,
							   toolbarView: Toolbar,
							   openDrawerRes: Int,
							   closeDrawerRes: Int) : ActionBarDrawerToggle(drawerActivity,
	drawerLayout,
	toolbarView,
	openDrawerRes,
	closeDrawerRes) {

	override fun onDrawerClosed(view: View) {
		super.onDrawerClosed(view)
		// Runs after super, which first settles the toggle indicator in its closed position.
		activity.invalidateOptionsMenu()
	}

	override fun onDrawerOpened(drawerView: View) {
		super.onDrawerOpened(drawerView)
		activity.invalidateOptionsMenu()
	}

}
