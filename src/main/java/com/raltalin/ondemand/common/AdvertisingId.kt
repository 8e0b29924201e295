package com.raltalin.ondemand.common

/**
 * Holds the advertising ID. Defaults to an all-zero ID until the app sets a real one.
 */
object AdvertisingId {
    /**
     * Shared mutable value; every reader sees whatever was last assigned.
     */
    var advertisingId: String = "00000000-0000-0000-0000-000000000000"
}
