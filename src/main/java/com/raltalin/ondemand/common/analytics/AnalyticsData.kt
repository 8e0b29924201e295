/*
 * Base type for event payloads; subclasses may override dataMap, which is empty by default.
 */
package com.raltalin.ondemand.common.analytics

abstract class AnalyticsData {
    open val dataMap: Map<String, Any> = mapOf()
}
