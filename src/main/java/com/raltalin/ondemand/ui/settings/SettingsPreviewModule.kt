/*
 * Fills a Koin module with preview singletons. AppStorage is built by
 * SettingsPreviewStorageFactory and MemberDataManager by SettingsPreviewMemberDataManagerFactory,
 * and each factory runs at most once per Koin container.
 */
package com.raltalin.ondemand.ui.settings

import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.repository.MemberDataManager
import org.koin.core.module.Module

object SettingsPreviewModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            single<AppStorage>(definition = SettingsPreviewStorageFactory)
            single<MemberDataManager>(definition = SettingsPreviewMemberDataManagerFactory)
        }
    }
}
