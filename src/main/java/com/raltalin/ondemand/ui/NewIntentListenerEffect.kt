/*
 * Builds the body of a DisposableEffect that passes each new intent the activity receives to the
 * nav controller as a deep link. The listener is kept in one value so that the same instance is
 * removed when the effect leaves composition.
 */
package com.raltalin.ondemand.ui

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.util.Consumer
import androidx.navigation.NavHostController
import com.raltalin.ondemand.common.util.Logger

fun newIntentListenerEffect(
    activity: ComponentActivity,
    navController: NavHostController
): DisposableEffectScope.() -> DisposableEffectResult =
    {
        val listener = Consumer<Intent>{
            intent-> try{
            // A NullPointerException here is only logged, so the intent is dropped and the
            // listener stays registered.
            navController.handleDeepLink(intent)
        } catch (e: NullPointerException){
            Logger.e("navigation graph is not set")
            }
        }
        activity.addOnNewIntentListener(listener)

        onDispose { activity.removeOnNewIntentListener(listener) }
    }
