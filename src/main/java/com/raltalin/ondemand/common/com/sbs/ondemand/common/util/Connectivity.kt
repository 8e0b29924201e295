/*
 * Reports the device's active network as a short label ("CELL", "LAN", "WIFI", "OTHER" or
 * "DISCONNECTED") and whether it is connected, by querying the ConnectivityManager on every call.
 * getNetworkType goes through the capability-based helper, and a missing ConnectivityManager
 * service counts as disconnected. Nothing is cached, so each call reflects the network at that
 * moment.
 */
package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

object Connectivity {

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getNetworkTypeNew(connectivityManager: ConnectivityManager): String {
        val network = connectivityManager.activeNetwork
        return if (network != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // The checks run in order, so a network that reports both cellular and Wi-Fi
            // transports is labelled "CELL".
            when {
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "CELL"
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> "LAN"
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "WIFI"
                else -> "OTHER"
            }
        } else "DISCONNECTED"
    }

    private fun getNetworkTypeOld(connectivityManager: ConnectivityManager): String {
        val info = connectivityManager.activeNetworkInfo
        return if (info != null) {
            when (info.type) {
                ConnectivityManager.TYPE_MOBILE -> "CELL"
                ConnectivityManager.TYPE_ETHERNET -> "LAN"
                ConnectivityManager.TYPE_WIFI -> "WIFI"
                else -> info.type.toString()
            }
        } else "DISCONNECTED"
    }

    fun getNetworkType(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return "DISCONNECTED"
        return getNetworkTypeNew(connectivityManager)
    }

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val info = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Only cellular or Wi-Fi counts as connected, so a network with only an Ethernet transport
        // returns false, and a null active network returns false.
        return (info?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true)
            || (info?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true)
    }
}
