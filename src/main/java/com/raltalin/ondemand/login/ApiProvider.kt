/*
 * Holds one lazily created SBSApiClient. getSBSApiClient builds it with default settings on first
 * use, and every call to initialise replaces whatever client exists.
 */
package com.raltalin.ondemand.login

import com.raltalin.ondemand.repository.remote.v3api.BaseURL

object ApiProvider {
    private var sSBSApiClient: SBSApiClient? = null

    @JvmStatic
    fun getSBSApiClient(): SBSApiClient {
        if (sSBSApiClient == null) {
            initialise()
        }
        return sSBSApiClient!!
    }

    fun initialise(baseUrl: String = BaseURL.BASE_URL.removeSuffix("v3/"), apiContext: String = "android", device: String = "mobile", appVersion: String = "5.0.0") {
        sSBSApiClient = SBSApiClient(baseUrl, apiContext, device, appVersion)
    }

    fun isClientInitialised(): Boolean {
        return sSBSApiClient != null
    }
}
