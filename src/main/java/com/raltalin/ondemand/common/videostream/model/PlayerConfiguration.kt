/*
 * Parcelable stream provider that carries a content URL alongside the shared provider fields; the
 * "PlayerConfiguration" type value selects it.
 */
package com.raltalin.ondemand.common.videostream.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlayerConfiguration(
    override val type: String,
    override val providerName: String,
    override val videoStreamType: String,
    override val videoEncoding: String,
    val contentUrl: String,
    override val videoBitrate: String
) : StreamProvider(), Parcelable
