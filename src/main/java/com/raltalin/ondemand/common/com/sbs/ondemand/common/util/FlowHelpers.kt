package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * Returns a synchronous [StateFlow] of the given [transform] operation.
 */
fun <T, K> StateFlow<T>.mapState(
    scope: CoroutineScope,
    transform: (value: T) -> K,
): StateFlow<K> = mapLatest { transform(it) }.stateIn(scope, SharingStarted.Eagerly, transform(value))

/**
 * Returns a [StateFlow] of the given asynchronous [transform] operation.
 */
fun <T, K> StateFlow<T>.mapState(
    scope: CoroutineScope,
    initialValue: K,
    transform: suspend (value: T) -> K,
): StateFlow<K> = mapLatest(transform).stateIn(scope, SharingStarted.Eagerly, initialValue)
