/*
 * A review-completion callback that only prints the success flag to standard output.
 */
package com.raltalin.ondemand.ui

val onReviewCompleted: (Boolean) -> Unit =
 { successful ->  println("Google in-app review completed (successful: $successful)") }
