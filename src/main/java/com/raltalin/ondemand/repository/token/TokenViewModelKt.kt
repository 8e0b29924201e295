/*
 * Registers one shared TokenViewModel in Koin, built with the injected AppStorage.
 */
@file:JvmName("TokenViewModelKt")

package com.raltalin.ondemand.repository.token

import org.koin.dsl.module

val tokenViewModelModule = module {
    single { TokenViewModel(get()) }
}
