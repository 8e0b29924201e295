/*
 * Holds reusable composable lambdas for the screen header as stored values, so each block is built
 * once and passed around rather than rebuilt at each call site. Two draw white header icons. A
 * third resolves a PageViewModel through Koin and renders ScreenHeader with it. The last is a
 * content slot that only applies the padding it is given. The view model block needs a
 * ViewModelStoreOwner in composition and a started Koin context.
 */
package com.raltalin.ondemand.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.page.PageViewModel
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

object ComposableSingletonsScreenHeaderKt {
  internal val lambda1: @Composable () -> Unit = {
    Icon(
      painter = rememberVectorPainter(image = Icons.Filled.ArrowBack),
      contentDescription = stringResource(R.string.back),
      tint = Color.White,
    )
  }

  /**
   * requiredHeight fixes the height whatever the parent allows, and the top padding that follows
   * sits inside that fixed height, so the icon draws in a smaller area and is pushed down.
   */
  internal val lambda2: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_account),
      contentDescription = stringResource(R.string.account_title),
      modifier = Modifier.requiredHeight(ScreenHeaderTokens.iconSize).padding(top =
          ScreenHeaderTokens.topIconPadding),
      tint = Color.White,
    )
  }

  /**
   * If LocalViewModelStoreOwner is null, checkNotNull throws an IllegalStateException. The owner's
   * own store is used, so the same owner gets back its existing PageViewModel. onScrollOffset
   * always returns 0, so the header renders as if the content were not scrolled.
   */
  @OptIn(KoinInternalApi::class)
  internal val lambda3: @Composable () -> Unit = {
    // Resolves the page view model through Koin, preferring the back stack entry's arguments as extras
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
      "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras = defaultExtras(viewModelStoreOwner)
    val scope = GlobalContext.get().scopeRegistry.rootScope
    val argumentExtras = (viewModelStoreOwner as? NavBackStackEntry)?.arguments?.toExtras(viewModelStoreOwner)
    val pageViewModel = resolveViewModel(
      PageViewModel::class,
      viewModelStoreOwner.viewModelStore,
      null,
      argumentExtras ?: extras,
      null,
      scope,
      null,
    )
    ScreenHeader(pageViewModel = pageViewModel, onScrollOffset = { 0 })
  }

  /**
   * Draws nothing itself. It only applies the incoming PaddingValues, such as a scaffold's inner
   * padding, to an empty Box.
   */
  internal val lambda4: @Composable (PaddingValues) -> Unit = {
    Box(modifier = Modifier.padding(paddingValues = it))
  }
}
