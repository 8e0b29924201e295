/*
 * Reports the active network, either as a label (CELL, LAN, WIFI, OTHER, DISCONNECTED or a raw
 * type number) or as a yes or no for cellular or Wi-Fi. It uses network capabilities from API 23
 * and the older network-info API below that.
 */
package com.raltalin.ondemand.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object Connectivity {
    fun getNetworkType(context: Context): String {
        // A missing connectivity service counts as DISCONNECTED.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return "DISCONNECTED"

        return if (Build.VERSION.SDK_INT < 23) {
            getNetworkTypeOld(connectivityManager)
        } else {
            getNetworkTypeNew(connectivityManager)
        }
    }

    private fun getNetworkTypeNew(connectivityManager: ConnectivityManager): String {
        val activeNetwork = connectivityManager.activeNetwork ?: return "DISCONNECTED"
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        // Checked in this order, so a network with both cellular and Wi-Fi transports reports
        // CELL; a network with unknown capabilities or another transport gives OTHER.
        return when {
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "CELL"
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> "LAN"
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "WIFI"
            else -> "OTHER"
        }
    }

    @Suppress("DEPRECATION")
    private fun getNetworkTypeOld(connectivityManager: ConnectivityManager): String {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return "DISCONNECTED"

        return when (activeNetworkInfo.type) {
            ConnectivityManager.TYPE_MOBILE -> "CELL"
            ConnectivityManager.TYPE_WIFI -> "WIFI"
            ConnectivityManager.TYPE_ETHERNET -> "LAN"
            else -> activeNetworkInfo.type.toString()
        }
    }

    /**
     * Only cellular and Wi-Fi count, so an ethernet-only network gives false here while
     * getNetworkType reports LAN.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 the network must also be connected; from 23 only the transport of the
            // active network is checked.
            return connMgr.activeNetworkInfo?.let {
                it.isConnected
                        && (it.type == ConnectivityManager.TYPE_WIFI
                        || it.type == ConnectivityManager.TYPE_MOBILE)
            } ?: false
        } else {
            val capabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
            return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                    || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        }
    }
}
