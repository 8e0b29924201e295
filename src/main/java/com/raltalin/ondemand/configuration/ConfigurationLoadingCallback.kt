/*
 * Receives the loaded configuration, or a reason and message when loading fails.
 */
package com.raltalin.ondemand.configuration

import com.raltalin.ondemand.api.models.Configuration

interface ConfigurationLoadingCallback {
    fun onConfigurationLoaded(configuration: Configuration)
    fun onLoadError(reason:String, message:String)
}
