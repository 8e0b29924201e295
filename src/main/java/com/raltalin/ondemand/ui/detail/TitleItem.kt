/*
 * Lazy-list item that shows the detail item's title as centred heading text in the detail
 * typography's h1 style.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.ui.theme.PlatformTypography

internal class TitleItem(
    private val detailItem: DetailItem
) : @Composable() (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Padding is applied before fillMaxWidth, so the 0.8 fraction is taken of the width left
        // after horizontal padding and long titles wrap early.
        Text(
            text = detailItem.title,
            modifier = Modifier
                .padding(top = DetailScreenTokens.smallPadding())
                .padding(horizontal = DetailScreenTokens.smallPadding())
                .fillMaxWidth(0.8f),
            textAlign = TextAlign.Center,
            style = PlatformTypography.detailsTypography().h1
        )
    }
}
