/*
 * Wraps an AllPoliciesResponse in a single property named get.
 */
package com.raltalin.ondemand.api.models

data class AllPolicies(val get: AllPoliciesResponse)
