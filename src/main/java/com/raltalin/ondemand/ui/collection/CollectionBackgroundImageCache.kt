/*
 * Draw-cache callback that registers CollectionBackgroundImageGradient as the draw step, so the
 * gradient paints over the content each time it is drawn.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult

object CollectionBackgroundImageCache : (CacheDrawScope) -> DrawResult {
        override fun invoke(scope: CacheDrawScope): DrawResult {
            return scope.onDrawWithContent(CollectionBackgroundImageGradient)
        }
    }
