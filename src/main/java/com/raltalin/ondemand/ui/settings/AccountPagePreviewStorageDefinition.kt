/*
 * Supplies the preview's AppStorage by returning InMemoryStorage with a token already set, so
 * consumers see a non-empty token.
 */
package com.raltalin.ondemand.ui.settings

import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.InMemoryStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountPagePreviewStorageDefinition : (Scope, ParametersHolder) -> AppStorage {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AppStorage {
        // apply sets the token on InMemoryStorage itself and returns that same instance, not a new
        // one.
        return InMemoryStorage.apply { token = "token" }
    }
}
