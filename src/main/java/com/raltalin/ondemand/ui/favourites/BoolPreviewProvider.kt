/*
 * Supplies both Boolean values, true then false, so a Compose preview renders once per value.
 */
package com.raltalin.ondemand.ui.favourites

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class BoolPreviewProvider : PreviewParameterProvider<Boolean> {
    override val values get() = listOf(true, false).asSequence()
}
