/*
 * One process-wide LiveData of foreground/background state; the player activity observes it.
 */
package com.raltalin.ondemand.odplayer

import androidx.lifecycle.MutableLiveData

object AppLifeCycleManager {
    var lifecycleState = MutableLiveData<AppLifeCycleState>()
}
