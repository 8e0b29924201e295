/*
 * Wraps a single AboutMemberResult under the property named about.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

class AboutMemberResponse(
        val about: AboutMemberResult
): Serializable
