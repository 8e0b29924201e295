/*
 * Supplies CreationExtras for view model creation, taking the producer's result when a producer
 * exists and otherwise the activity's defaultViewModelCreationExtras.
 */
package com.raltalin.ondemand.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class MainActivityExtras6(private val extrasProducer: Function0<CreationExtras>?, private
    val activity: ComponentActivity) : Function0<CreationExtras> {
  public override fun invoke(): CreationExtras {
    return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
  }
}
