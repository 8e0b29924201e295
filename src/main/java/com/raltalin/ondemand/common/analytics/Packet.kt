/*
 * Bundles one analytics report: user, environment, and an optional screen and event.
 */
package com.raltalin.ondemand.common.analytics

import com.raltalin.ondemand.analytics.model.Environment

data class Packet(val screen: Screen?, val user: User, val event: Event?, val environment: Environment)
