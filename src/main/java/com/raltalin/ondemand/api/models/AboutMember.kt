/*
 * Carries five account-status flags read from snake_case JSON keys through Gson's SerializedName;
 * each is a nullable Boolean that defaults to false when not given, and the class is Serializable.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AboutMember(
        @SerializedName("account_exists")
        val accountExists: Boolean? = false,
        @SerializedName("has_password")
        val hasPassword: Boolean? = false,
        @SerializedName("email_verified")
        val emailVerified: Boolean? = false,
        @SerializedName("profile_complete")
        val profileComplete: Boolean? = false,
        @SerializedName("recently_bounced")
        val recentlyBounced: Boolean? = false
): Serializable
