package com.raltalin.ondemand.ui.components

import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.runtime.Stable

/**
 * State of a modal drawer that slides in from the given side; the account drawer uses END.
 */
@Stable
class DirectionalDrawerState(initialValue: DrawerValue, val direction: Direction = Direction.END) {

    val drawerState = DrawerState(initialValue)

    val isOpen: Boolean get() = drawerState.isOpen

    suspend fun open() = drawerState.open()

    suspend fun close() = drawerState.close()
}
