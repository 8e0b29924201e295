/*
 * Supplies the preview's MemberDataManager as a Koin definition: each call ignores the scope and
 * parameters and returns a new InMemoryMemberDataManager.
 */
package com.raltalin.ondemand.ui.settings

import com.raltalin.ondemand.repository.InMemoryMemberDataManager
import com.raltalin.ondemand.repository.MemberDataManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountPagePreviewMemberDefinition : (Scope, ParametersHolder) -> MemberDataManager {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MemberDataManager {
        return InMemoryMemberDataManager()
    }
}
