/*
 * Null helpers: ifNull runs a block only on null, otherwise supplies a fallback for null, and
 * letBoth and letAll run their block only when every argument is non-null, else return null.
 */
package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

fun <R> R?.ifNull(block: () -> Unit) {
    if (this == null) block()
}

fun <R> R?.otherwise(block: () -> R): R {
    return if (null != this) this else block()
}

fun <A, B, R> letBoth(first: A?, second: B?, block: (A, B) -> R): R? {
    return if (null != first && null != second) block(first, second) else null
}

fun <A, B, C, R> letAll(first: A?, second: B?, third: C?, block: (A, B, C) -> R): R? {
    return if (null != first && null != second && null != third) block(first, second, third) else null
}

@Suppress("UNCHECKED_CAST")
fun <B> Any.uncheckCastTo(): B? = this as B?
