/*
 * Lets a caller get an AnalyticsManager on demand from the Koin scope of the given
 * ComponentCallbacks by calling this object as a function.
 */
package com.raltalin.ondemand.odplayer

import android.content.ComponentCallbacks
import com.raltalin.ondemand.analytics.AnalyticsManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnalyticsManagerInjectLambda(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AnalyticsManager {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): AnalyticsManager {
        // Each call does a new lookup. The stored qualifier and parameter supplier are passed
        // through unchanged, even when null.
        return componentCallbacks.getKoinScope().get(AnalyticsManager::class, qualifier, parameters)
    }
}
