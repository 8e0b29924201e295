/*
 * Lets a caller get AppStorage on demand from the Koin scope of the given ComponentCallbacks by
 * calling this object as a function.
 */
package com.raltalin.ondemand.odplayer

import android.content.ComponentCallbacks
import com.raltalin.ondemand.common.AppStorage
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppStorageInjectLambda(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AppStorage {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): AppStorage {
        // Each call does a new lookup, passing the stored qualifier and parameter supplier through
        // unchanged, including null.
        return componentCallbacks.getKoinScope().get(AppStorage::class, qualifier, parameters)
    }
}
