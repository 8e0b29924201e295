/*
 * Fills each listed policy with the title and content of the map entry that has the same id. It
 * changes the objects in place and returns the same list.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.api.models.PolicyMap

import io.reactivex.functions.BiFunction

object PolicyTitleMerger :
    BiFunction<List<PolicyMap>, Map<String, PolicyMap>, List<PolicyMap>> {
    override fun apply(policyMaps: List<PolicyMap>, allPolicyResponse: Map<String, PolicyMap>): List<PolicyMap> {
        for (policyMap in policyMaps) {
            // Policies with no matching id keep their existing title and content.
            allPolicyResponse[policyMap.id]?.let { policyResponse ->
                policyMap.title = policyResponse.title
                policyMap.content = policyResponse.content
            }
        }

        return policyMaps
    }
}
