/*
 * Shows a centered circular progress spinner in a box that fills all available space. By default
 * the background is transparent and the indicator is yellow, and the preview below renders it with
 * these defaults.
 */
package composeUI

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.raltalin.ondemand.ui.R

@Composable
fun LoadingView (
    backgroundColor: Color = Color.Transparent,
    indicatorColor: Color = colorResource(R.color.yellow)
) {
    // fillMaxSize makes the box cover its parent. With the transparent default, the content
    // beneath stays visible around the spinner.
    Box (
        modifier = Modifier.fillMaxSize().background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = indicatorColor)
    }
}

@Preview
@Composable
fun LoadingView_Preview() {
    LoadingView()
}
