/*
 * Specializes GenericResponse to AboutMember, passing the response and untyped status straight
 * through.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

class AboutMemberResult(response: AboutMember, status: Any): GenericResponse<AboutMember>(response, status),
        Serializable
