package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName
import com.raltalin.ondemand.api.Controller
import java.io.Serializable

/**
 * Every section is optional and defaults to null; Controller comes from com.raltalin.ondemand.api, not
 * this package.
 */
data class ChromecastConfig(
    @SerializedName("controller")
    val controller: Controller? = null,
    @SerializedName("receiver")
    val receiver: Receiver? = null,
    @SerializedName("mediarouter")
    val mediarouter: Mediarouter? = null,
    @SerializedName("minicontroller")
    val minicontroller: Minicontroller? = null
): Serializable
