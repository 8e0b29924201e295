/*
 * Mutable progress record of percent, seconds and a completed flag, serializable both as Java
 * Serializable and through Parceler.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
data class ItemProgress(
    var percent: Int = 0,
    var seconds: Int = 0,
    var completed: Int = 0
) : Serializable
