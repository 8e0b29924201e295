/*
 * Cache-draw block that draws content through GradientOverlayDraw, laying a darkening vertical
 * gradient over it.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult

internal object DrawWithCacheGradient : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult = scope.onDrawWithContent(GradientOverlayDraw)
}
