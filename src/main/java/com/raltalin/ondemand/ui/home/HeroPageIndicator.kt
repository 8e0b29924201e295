/*
 * Draws a carousel's position as a row of short rounded bars, with the shared sizes kept in
 * PageIndicatorTokens. The row keeps no state of its own: callers pass the page count and the
 * current page, and it redraws when either changes.
 */
package com.raltalin.ondemand.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.R

/**
 * Page indicator dots of the hero carousel and the onboarding pager.
 */
object PageIndicatorTokens {
    /**
     * Alpha of the inactive bars, applied to the same yellow colour.
     */
    const val backgroundOpacity = 0.3f
    val indicatorHeight = 4.dp
    val indicatorSize = 20.dp
    val indicatorSpacing = 8.dp
}

/**
 * A row of size dots; the one at currentPage is drawn in full yellow, the others faded.
 */
@Composable
fun HeroPageIndicator(
    size: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
    indicatorSize: Dp = PageIndicatorTokens.indicatorSize,
    indicatorSpacing: Dp = PageIndicatorTokens.indicatorSpacing
) {
    val active = colorResource(R.color.yellow)
    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(indicatorSpacing)
    ) {
        // With size 3 and currentPage 1, bars 0 and 2 are drawn in yellow at alpha 0.3 and bar 1
        // in full yellow. If currentPage is outside 0 until size, every bar is faded, and a size
        // of 0 draws an empty padded row.
        repeat(size) { page ->
            Box(
                modifier = Modifier
                    .width(indicatorSize)
                    .height(PageIndicatorTokens.indicatorHeight)
                    .background(
                        if (page == currentPage) active else active.copy(alpha = PageIndicatorTokens.backgroundOpacity),
                        RoundedCornerShape(25.dp)
                    )
            )
        }
    }
}
