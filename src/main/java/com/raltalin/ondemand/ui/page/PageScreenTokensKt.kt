/*
 * Sets the JVM class name for this file's top-level functions and supplies the hero title style:
 * the theme's h4 with a blurred shadow offset 4 px right and down.
 */
@file:JvmName("PageScreenTokensKt")

package com.raltalin.ondemand.ui.page

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle

@Composable
fun HeroTitleStyle(): TextStyle = MaterialTheme.typography.h4.copy(
    shadow = Shadow(
        offset = Offset(4f, 4f),
        blurRadius = 4f,
    ),
)
