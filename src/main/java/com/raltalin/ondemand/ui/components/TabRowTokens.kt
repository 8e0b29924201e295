/*
 * Holds tab row dimensions as private constants exposed through read-only getters.
 */
package com.raltalin.ondemand.ui.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object TabRowTokens {
  private val TabHeight = 64.dp
  val tabHeight: Dp get() = TabHeight
  /**
   * This is derived from the height: 64 dp × 1.1 = 70.4 dp.
   */
  private val SafeBottomMargin: Dp = TabHeight * 1.1f
  val safeBottomMargin: Dp get() = SafeBottomMargin
  private val IconSize: Dp = 20.dp
  val iconSize: Dp get() = IconSize
}
