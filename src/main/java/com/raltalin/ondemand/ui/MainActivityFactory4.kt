/*
 * Supplies the activity's default ViewModelProvider.Factory on demand, reading it at each call
 * instead of capturing it up front.
 */
package com.raltalin.ondemand.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class MainActivityFactory4(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
  public override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
