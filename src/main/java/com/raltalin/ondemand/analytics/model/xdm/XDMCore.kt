/*
 * Serializable identity block; createCore builds a new one from stored app values, ignoring the
 * receiver's own fields.
 */
package com.raltalin.ondemand.analytics.model.xdm

import com.raltalin.ondemand.analytics.AdobeAnalytics
import kotlinx.serialization.Serializable

@Serializable
data class XDMCore(
    val demdexId: String? = null,
    val ecid: String? = null,
    val email: String? = null,
    val hashedEmail: String? = null,
    val hashedPhone: String? = null,
    val phone: String? = null
) {

    fun createCore(event: XdmEvent): XDMCore {
        // A missing stored ecid becomes an empty string, so the result's ecid is never null.
        val ecid = AdobeAnalytics.appStorage.ecid ?: ""
        // Only a successful login adds the stored hashed email; other events carry ecid alone.
        return if (event is XdmEvent.LoginActions.LoginSuccess) {
            val hashedEmail = AdobeAnalytics.appStorage.hashedEmail
            XDMCore(ecid = ecid, hashedEmail = hashedEmail)
        } else {
            XDMCore(ecid = ecid)
        }
    }
}
