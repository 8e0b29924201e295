package com.raltalin.ondemand.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import com.raltalin.ondemand.common.AppStorage
import org.koin.java.KoinJavaComponent

/**
 * The in-app rating prompt: Google's in-app review, asked for at most once per app version and
 * only while AppStorage.shouldShowRating holds.
 */
class AppRating {

    class Builder(private val activity: ComponentActivity) {

        /**
         * Called with the review flow's success once Google's dialog has finished.
         */
        fun setGoogleInAppReviewCompleteListener(listener: (Boolean) -> Unit): Builder = apply {
            reviewCompleteListener = listener
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    if (reviewCompleteListener === listener) reviewCompleteListener = null
                }
            })
        }

        fun showIfMeetsConditions() {
            val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
            if (!appStorage.shouldShowRating || appStorage.lastRatingRequestedBuild == version) return
            requestedVersion = version
            val manager = ReviewManagerFactory.create(activity)
            manager.requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    manager.launchReviewFlow(activity, request.result).addOnCompleteListener { onTaskComplete(it) }
                } else {
                    reviewCompleteListener?.invoke(false)
                }
            }
        }

        companion object {
            val appStorage: AppStorage by KoinJavaComponent.inject(AppStorage::class.java)

            private var reviewCompleteListener: ((Boolean) -> Unit)? = null
            private var requestedVersion: String? = null

            /**
             * End of the review flow: this version is marked as asked, whatever the user did.
             */
            fun onTaskComplete(task: Task<*>) {
                appStorage.lastRatingRequestedBuild = requestedVersion
                reviewCompleteListener?.invoke(task.isSuccessful)
            }
        }
    }
}
