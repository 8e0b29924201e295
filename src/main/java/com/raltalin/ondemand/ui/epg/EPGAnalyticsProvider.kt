/*
 * Works as a deferred supplier: each call looks up an AnalyticsManager in the component's Koin
 * scope, passing the stored qualifier and parameters through unchanged.
 */
package com.raltalin.ondemand.ui.epg

import android.content.ComponentCallbacks
import com.raltalin.ondemand.analytics.AnalyticsManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the AnalyticsManager from the Koin scope of the given component
@OptIn(KoinInternalApi::class)
class EPGAnalyticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsManager {
    /**
     * The lookup runs on every invoke rather than at construction, so the scope's definition only
     * needs to exist by the time this is called.
     */
    override fun invoke(): AnalyticsManager =
        callbacks.getKoinScope().get(AnalyticsManager::class, qualifier, parameters)
}
