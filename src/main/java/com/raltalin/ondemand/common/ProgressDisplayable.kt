/*
 * Lets a screen show or hide one shared progress fragment. Both methods check isAdded first, so
 * repeated calls never add or remove it twice. Commits allow state loss, so they can run after the
 * host's state is saved.
 */
package com.raltalin.ondemand.common

import androidx.fragment.app.FragmentManager

interface ProgressDisplayable {

    var progressFragment: ProgressFragment
    val progressContentId: Int

    fun hideProgress(fragmentManager: FragmentManager) {
        if (progressFragment.isAdded) {
            fragmentManager.beginTransaction().remove(progressFragment).commitAllowingStateLoss()
        }
    }

    fun showProgress(id: Int, fragmentManager: FragmentManager) {
        if (!progressFragment.isAdded) {
            fragmentManager.beginTransaction().add(id, progressFragment).commitAllowingStateLoss()
        }
    }
}
