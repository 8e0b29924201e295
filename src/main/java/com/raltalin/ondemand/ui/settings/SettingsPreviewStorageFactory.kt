/*
 * Koin definition function for previews that returns the shared InMemoryStorage instance.
 */
package com.raltalin.ondemand.ui.settings

import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.InMemoryStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsPreviewStorageFactory : (Scope, ParametersHolder) -> AppStorage {
    /**
     * Sets a fixed token on the shared instance before returning it, so every holder of
     * InMemoryStorage sees that token.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppStorage =
        InMemoryStorage.also { it.token = "token" }
}
