/*
 * Outermost layer of the nested profile payload; its ProfileDisplay is read from the serialized
 * key "profiledisplay".
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileServiceResponse(
    @SerialName("profiledisplay")
    val profileDisplay: ProfileDisplay
)
