/*
 * Shows a full-screen black view with a yellow spinner centred in it, faded in or out by the
 * caller's progress value.
 */
package com.raltalin.ondemand.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.raltalin.ondemand.ui.R

@Composable
fun LoadingScreen(progress: Float) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no progress argument this indicator spins without end.
        CircularProgressIndicator(
            modifier = Modifier.alpha(progress), color = colorResource(R.color.yellow)
        )
    }
}
