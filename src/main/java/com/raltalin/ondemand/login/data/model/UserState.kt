/*
 * Gson fills the token and the two status maps from lowercase JSON keys. The private setters keep
 * those values read-only outside the class, and the getters pull single entries from the maps.
 */
package com.raltalin.ondemand.login.data.model

import com.google.gson.annotations.SerializedName

open class UserState {
    @SerializedName(value = "sessiontoken")
    var sessionToken: String? = null
        private set

    @SerializedName(value = "profilestatus")
    var profileStatus: HashMap<String, Any>? = null
        private set

    @SerializedName(value = "verificationstatus")
    var verificationStatus: HashMap<String, Any>? = null
        private set

    fun getMissing(): ArrayList<String>? {
        return this.profileStatus!!["missing"] as ArrayList<String>?
    }

    fun getProfileComplete(): Boolean {
        // A null map fails checkNotNull with IllegalStateException. A missing or null "complete"
        // entry gives false.
        checkNotNull(profileStatus) { "No profile status returned from API" }
        return profileStatus!!["complete"] as Boolean? ?: false
    }

    fun getVerified(): Boolean {
        checkNotNull(verificationStatus) { "Not verification status returned from API" }
        return verificationStatus!!["emailVerified"] as Boolean? ?: false
    }
}
