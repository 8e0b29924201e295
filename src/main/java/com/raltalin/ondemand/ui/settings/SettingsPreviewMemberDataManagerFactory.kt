/*
 * Koin definition function for previews. It ignores its scope and parameters and returns a new
 * InMemoryMemberDataManager, so preview code gets a MemberDataManager held only in memory.
 */
package com.raltalin.ondemand.ui.settings

import com.raltalin.ondemand.repository.InMemoryMemberDataManager
import com.raltalin.ondemand.repository.MemberDataManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsPreviewMemberDataManagerFactory : (Scope, ParametersHolder) -> MemberDataManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MemberDataManager {
        return InMemoryMemberDataManager()
    }
}
