/*
 * Koin start-up hook that loads the module declared by SettingsPreviewModule into the given
 * application.
 */
package com.raltalin.ondemand.ui.settings

import org.koin.core.KoinApplication
import org.koin.dsl.module

object SettingsPreviewStartKoin : (KoinApplication) -> Unit {
    override fun invoke(startKoin: KoinApplication) {
        startKoin.modules(module(moduleDeclaration = SettingsPreviewModule))
    }
}
