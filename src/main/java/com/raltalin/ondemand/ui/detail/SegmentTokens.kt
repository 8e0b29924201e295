/*
 * Supplies shared horizontal padding for detail-screen columns.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object SegmentTokens {

    /**
     * Uses 24.dp per side on tablets and 8.dp otherwise; vertical padding stays zero.
     */
    @Composable
    fun columnPadding(): PaddingValues {
        return PaddingValues(
            horizontal = if (IsTablet()) 24.dp else 8.dp
        )
    }
}
