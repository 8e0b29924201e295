/*
 * Holds a controller background image in default, portrait and landscape variants, each with its
 * own width and height. Gson maps the snake_case JSON keys onto these fields, and the class is
 * Serializable so it can go into Java serialization streams.
 */
package com.raltalin.ondemand.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The data class compares instances by all nine values, and Gson leaves an Int at 0 when its key
 * is absent from the JSON.
 */
@SuppressWarnings("WeakerAccess") data class Controller(@SerializedName("background_height") val backgroundHeight: Int,
                                   @SerializedName("background_landscape_width") val backgroundLandscapeWidth: Int,
                                   @SerializedName("background") val background: String,
                                   @SerializedName("background_portrait_width") val backgroundPortraitWidth: Int,
                                   @SerializedName("background_width") val backgroundWidth: Int,
                                   @SerializedName("background_portrait") val backgroundPortrait: String,
                                   @SerializedName("background_landscape_height") val backgroundLandscapeHeight: Int,
                                   @SerializedName("background_landscape") val backgroundLandscape: String,
                                   @SerializedName("background_portrait_height") val backgroundPortraitHeight: Int) : Serializable
