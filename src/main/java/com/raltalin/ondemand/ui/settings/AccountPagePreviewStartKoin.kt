/*
 * Adds a Koin module built from AccountPagePreviewModuleInit to the application passed in.
 */
package com.raltalin.ondemand.ui.settings

import org.koin.core.KoinApplication
import org.koin.dsl.module

private object AccountPagePreviewStartKoin : (KoinApplication) -> Unit {
    override fun invoke(app: KoinApplication) {
        app.modules(module(moduleDeclaration = AccountPagePreviewModuleInit))
    }
}
