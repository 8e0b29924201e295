/*
 * A composable lambda that places a SnackbarHost for the given host state, so snackbars shown
 * through that state appear wherever it is invoked.
 */
package com.raltalin.ondemand.ui

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

class SnackbarContent(
    snackBarHostState: SnackbarHostState
) :
    @Composable () -> Unit {

    private val snackBarHostState: SnackbarHostState = snackBarHostState

    @Composable
    override fun invoke() {
        SnackbarHost(hostState = snackBarHostState)
    }
}
