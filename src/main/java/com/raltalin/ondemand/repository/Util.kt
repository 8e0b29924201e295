/*
 * Iterable helpers that map elements with a transform, either concurrently through async,
 * sequentially, or with per-element error handling. Failures are handled in three ways: the whole
 * result is replaced, the failed element becomes null, or it is dropped. The parallel variants
 * keep input order because awaitAll returns results in the order of the deferreds.
 */
package com.raltalin.ondemand.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

internal suspend inline fun <A, B> Iterable<A>.parallelMap(
    crossinline transform: suspend (A) -> B,
): List<B> = coroutineScope {
    // Inside coroutineScope, one throwing transform cancels its siblings and the exception
    // propagates to the caller.
    map { async { transform(it) } }.awaitAll()
}

// Falls back to catchBlock's result if any element fails to transform.
internal inline fun <A, B> Iterable<A>.tryMapCatching(
    crossinline transform: (A) -> B,
    crossinline catchBlock: (Exception) -> List<B>,
): List<B> = try {
    // One failure discards every element already mapped.
    map(transform)
} catch (e: Exception) {
    catchBlock(e)
}

// Elements whose transform throws become null after onException is notified.
internal inline fun <A, B> Iterable<A>.tryMap(
    noinline onException: ((Exception) -> Unit)? = null,
    crossinline transform: (A) -> B,
): List<B?> = map {
    try {
        transform(it)
    } catch (e: Exception) {
        onException?.invoke(e)
        null
    }
}

// Elements whose transform throws are reported to onException and dropped from the result.
internal suspend inline fun <A, B> Iterable<A>.parallelCompactTryMap(
    noinline onException: ((Exception) -> Unit)? = null,
    crossinline transform: suspend (A) -> B,
): List<B> = supervisorScope {
    // Because failures become null and filterNotNull removes them, [1,2,3] with 2 failing yields
    // [t(1), t(3)].
    this@parallelCompactTryMap.map {
        async {
            try {
                transform(it)
            } catch (e: Exception) {
                onException?.invoke(e)
                null
            }
        }
    }
        .awaitAll()
        .filterNotNull()
}

internal suspend inline fun <A, B> Iterable<A>.parallelMapNotNull(
    crossinline transform: suspend (A) -> B,
): List<B> = coroutineScope {
    // Nulls returned by transform are removed, and a thrown exception still cancels the siblings.
    map { async { transform(it) } }
        .awaitAll()
        .filterNotNull()
}

internal suspend inline fun <A, B> Iterable<A>.sequentialMap(
    crossinline transform: suspend (A) -> B,
): List<B> = coroutineScope {
    // Transforms run one after another on the Default dispatcher.
    withContext(Dispatchers.Default) {
        map { transform(it) }
    }
}
