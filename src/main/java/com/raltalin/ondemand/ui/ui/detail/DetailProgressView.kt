/*
 * Draws a progress bar for a detail screen, centred in a column that takes 80% of the available
 * width. The bar's width comes from DetailProgressTokens, and its corners are rounded.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import composeUI.ProgressBar

@Composable
fun DetailProgressView(progressRatio: Float) {

    Column(
        modifier = Modifier.fillMaxWidth(0.8f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A ratio of zero or less draws no bar and leaves the column empty.
        if (progressRatio > 0) {
            ProgressBar(
                ratio = progressRatio,
                modifier = Modifier
                    .width(DetailProgressTokens.ProgressBarWidth())
                    .clip(RoundedCornerShape(5.dp)),
            )
        }
    }
}

@Preview("progress view")
@Composable
fun DetailProgress_Preview() {
    DetailProgressView(0.5f)
}
