/*
 * Holds the detail screen's reusable composable lambdas: four spacers and one ScreenHeader
 * wrapper. The first two run inside an AnimatedVisibilityScope, the next two as lazy list items,
 * and the last takes no receiver.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.components.ScreenHeader
import com.raltalin.ondemand.ui.components.ScreenHeaderTokens

/**
 * Holds the singleton composable lambdas used by the detail screen.
 */
object ComposableSingletonsDetailScreenKt {
  /**
   * The height is a sixth of the current screen height in dp, for example 720dp gives 120dp.
   * Reading LocalConfiguration makes it follow configuration changes.
   */
  @Suppress("UNUSED_ANONYMOUS_PARAMETER", "RedundantModalityModifier")
  internal var lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
    Spacer(
      modifier = Modifier.height(LocalConfiguration.current.screenHeightDp.dp / 6)
    )
  }

  /**
   * Reserves exactly ScreenHeaderTokens.containerHeight, so it stays in step with that token.
   */
  @Suppress("UNUSED_ANONYMOUS_PARAMETER", "RedundantModalityModifier")
  internal var lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
    Spacer(
      modifier = Modifier.height(ScreenHeaderTokens.containerHeight)
    )
  }

  /**
   * size sets both width and height, giving a 30dp square gap between list items.
   */
  @Suppress("UNUSED_ANONYMOUS_PARAMETER", "RedundantModalityModifier")
  internal var lambda_3: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(
      modifier = Modifier.size(30.dp)
    )
  }

  /**
   * Same square gap as the one above, but 25dp.
   */
  @Suppress("UNUSED_ANONYMOUS_PARAMETER", "RedundantModalityModifier")
  internal var lambda_4: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(
      modifier = Modifier.size(25.dp)
    )
  }

  @Suppress("UNUSED_ANONYMOUS_PARAMETER", "RedundantModalityModifier")
  internal var lambda_5: @Composable () -> Unit = @Composable {
    ScreenHeader {
      0
    }
  }
}
