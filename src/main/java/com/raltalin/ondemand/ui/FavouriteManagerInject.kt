/*
 * Resolves a FavouriteManager from the Koin scope of the given component each time it is invoked,
 * so the lookup is deferred until first use rather than done at construction.
 */
package com.raltalin.ondemand.ui

import android.content.ComponentCallbacks

import com.raltalin.ondemand.repository.FavouriteManager

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class FavouriteManagerInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<FavouriteManager> {

    /**
     * The qualifier and parameters are passed to the scope unchanged, so a null qualifier selects
     * the unqualified definition.
     */
    override fun invoke(): FavouriteManager =
        callbacks.getKoinScope().get(FavouriteManager::class, qualifier, parameters)
}
