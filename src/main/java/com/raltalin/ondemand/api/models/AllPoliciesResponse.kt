/*
 * Maps each string key in response to its own PolicyMap.
 */
package com.raltalin.ondemand.api.models

data class AllPoliciesResponse(val response: Map<String, PolicyMap>)
