/*
 * Binds the two preview definition objects in a Koin module under their AppStorage and
 * MemberDataManager interfaces.
 */
package com.raltalin.ondemand.ui.settings

import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.repository.MemberDataManager
import org.koin.core.module.Module

// Registers in-memory singletons used by the account page preview.
internal object AccountPagePreviewModuleInit : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Koin's single builds each definition once per container, so every lookup shares the same
        // instance.
        module.single<AppStorage> { AccountPagePreviewStorageDefinition(this, it) }
        module.single<MemberDataManager> { AccountPagePreviewMemberDefinition(this, it) }
    }
}
