/*
 * Maps the auth result that is nested under the social_authenticate key.
 */
package com.raltalin.ondemand.login.data.model

import com.google.gson.annotations.SerializedName

data class SocialAuthResponse(@SerializedName("social_authenticate") val responseWrapper: AuthResponseWrapper? = null )
