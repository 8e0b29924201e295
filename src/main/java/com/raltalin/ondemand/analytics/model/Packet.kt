/*
 * Bundles the user and environment with an optional screen and event.
 */
package com.raltalin.ondemand.analytics.model

data class Packet constructor(
    val screen: Screen?,
    val user: User,
    val event: Event?,
    val environment: Environment
)
