/*
 * Fades views in and out over the platform's short animation time. fadeIn makes the view visible
 * at zero alpha and animates it to full. fadeOut animates it to zero and then sets it to GONE.
 * pulseView starts the fade-out only when the fade-in ends.
 */
package com.raltalin.ondemand.common.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.pulseView(view: View) {
    fadeIn(view) { v ->
        fadeOut(v) { }
    }
}

fun FragmentActivity.fadeIn(view: View, completion: (View) -> Unit) {
    // Setting alpha to zero before making the view visible keeps it from showing at full opacity
    // first.
    view.alpha = 0f
    view.visibility = View.VISIBLE
    view.animate()
            .alpha(1f)
            .setDuration(view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    completion(view)
                }
            })
}

fun FragmentActivity.fadeOut(view: View, completion: () -> Unit) {
    view.animate()
            .alpha(0f)
            .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The view is hidden before the callback runs, so the callback always finds it
                    // GONE.
                    view.visibility = View.GONE
                    completion()
                }
            })
}
