/*
 * Function object that resolves an AnalyticsManager from the Koin scope of the given component,
 * passing the stored qualifier and parameter factory to each lookup.
 */
package com.raltalin.ondemand.odplayer.recommendedcard

import android.content.ComponentCallbacks
import com.raltalin.ondemand.analytics.AnalyticsManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [AnalyticsManager] from the Koin scope of [componentCallbacks].
 */
class RecommendedCardAnalyticsManagerProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsManager {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AnalyticsManager {
        // The scope is fetched and queried on every invoke, and nothing is cached here.
        return componentCallbacks.getKoinScope().get(qualifier, parameters)
    }
}
