/*
 * Adds a lifecycle observer when this enters composition and removes it on disposal, so the
 * observer never outlives the composable.
 */
package com.raltalin.ondemand.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Passes the lifecycle events of the composition's owner to onEvent while this is composed.
 */
@Composable
fun ComposableLifeCycle(
    lifeCycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    // Keyed on the owner: a new owner disposes the old observer before one is added to the new
    // lifecycle. The onEvent captured then is kept even if a later composition passes a different
    // lambda.
    DisposableEffect(lifeCycleOwner) {
        val observer = LifecycleEventObserver { source, event -> onEvent(source, event) }
        // A newly added observer is brought up to the lifecycle's current state, so onEvent can
        // receive ON_CREATE and later events straight away.
        lifeCycleOwner.lifecycle.addObserver(observer)
        onDispose { lifeCycleOwner.lifecycle.removeObserver(observer) }
    }
}
