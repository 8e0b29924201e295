package com.raltalin.ondemand.model.v3api

// Always returns an empty map, whatever the receiver holds.
fun Map<String, ItemProgress>.empty(): Map<String, ItemProgress> {
    // The receiver is not cleared or changed; callers must use the returned map instead.
    return emptyMap()
}
