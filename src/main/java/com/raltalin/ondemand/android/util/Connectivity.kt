/*
 * Reports which kind of network the device is using and whether it is online over Wi-Fi or
 * cellular. Both public methods look up the ConnectivityManager on each call and keep no state.
 * Below Android M they read the deprecated NetworkInfo of the active network. From M on, they read
 * the NetworkCapabilities of the active network.
 */
package com.raltalin.ondemand.android.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import androidx.annotation.RequiresApi

object Connectivity {

    /**
     * Returns "CELL", "WIFI", "OTHER" or "DISCONNECTED", or a numeric type code on the legacy
     * path; a missing ConnectivityManager counts as "DISCONNECTED".
     */
    fun getNetworkType(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (connectivityManager != null) {
            // activeNetwork and getNetworkCapabilities need API 23, so older devices must take the
            // NetworkInfo path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                getNetworkTypeOld(connectivityManager)
            } else {
                getNetworkTypeNew(connectivityManager)
            }
        } else "DISCONNECTED"
    }

    /**
     * No active network gives "DISCONNECTED", while an active network with null capabilities gives
     * "OTHER".
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun getNetworkTypeNew(connectivityManager: ConnectivityManager): String {
        val network: android.net.Network? = connectivityManager.activeNetwork
        return if (network != null) {
            val actNw: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)
            when {
                // Cellular is tested before Wi-Fi, so a network that reports both transports
                // yields "CELL".
                actNw != null && actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELL"
                actNw != null && actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                else -> "OTHER"
            }
        } else "DISCONNECTED"
    }

    @Suppress("DEPRECATION")
    private fun getNetworkTypeOld(connectivityManager: ConnectivityManager): String {
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        return if (activeNetwork != null) {
            // Legacy types other than mobile and Wi-Fi return their integer code as text, not
            // "OTHER", so callers can get values outside the four named strings.
            when (activeNetwork.type) {
                ConnectivityManager.TYPE_MOBILE -> "CELL"
                ConnectivityManager.TYPE_WIFI -> "WIFI"
                else -> activeNetwork.type.toString()
            }
        } else "DISCONNECTED"
    }

    /**
     * True only when the active network uses Wi-Fi or cellular; any other transport, no active
     * network or a missing manager leaves the result false.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        var result = false
        connectivityManager?.let {
            // On the legacy path the active network must also report isConnected; the newer path
            // checks only the transport.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                @Suppress("DEPRECATION")
                if (connectivityManager.activeNetworkInfo != null &&
                        @Suppress("DEPRECATION")
                        connectivityManager.activeNetworkInfo!!.isConnected &&
                        @Suppress("DEPRECATION")
                        (connectivityManager.activeNetworkInfo!!.type == ConnectivityManager.TYPE_WIFI ||
                                @Suppress("DEPRECATION")
                                connectivityManager.activeNetworkInfo!!.type == ConnectivityManager.TYPE_MOBILE)) {
                    result = true
                }

            } else {
                val nc: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                    result = true
                }
            }
        }
        return result
    }
}
