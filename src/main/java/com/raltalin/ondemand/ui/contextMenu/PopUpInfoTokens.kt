package com.raltalin.ondemand.ui.contextMenu

import androidx.compose.ui.unit.dp

object PopUpInfoTokens {
    val TopPadding = 8.dp
    val DescriptionTopPadding = 11.dp

    val ButtonSize = 40.dp
    val ButtonPadding = 10.dp
    val IconSize = 20.dp
    val HorizontalPadding = 20.dp
    /**
     * TWO_BY_THREE is a ratio string, while SIXTEEN_BY_NINE is a Float (about 1.78).
     */
    const val TWO_BY_THREE = "2:3"
    const val SIXTEEN_BY_NINE = 16.0f / 9.0f
}
