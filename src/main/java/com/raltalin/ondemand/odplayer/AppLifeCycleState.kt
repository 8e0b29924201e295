/*
 * The two states carried by AppLifeCycleManager's shared lifecycle LiveData.
 */
package com.raltalin.ondemand.odplayer

enum class AppLifeCycleState {
    FOREGROUND,
    BACKGROUND
}
