/*
 * Immutable data holder for a splash item's title, subtitle and image string.
 */
package com.raltalin.ondemand.api.models

data class SplashScreenItem(val title:String,val subtitle:String,val image: String)
