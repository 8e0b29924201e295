/*
 * Supplies the activity's ViewModelStore on demand, reading it afresh at each call.
 */
package com.raltalin.ondemand.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class MainActivityStore8(private val activity: ComponentActivity) : Function0<ViewModelStore> {
  public override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
