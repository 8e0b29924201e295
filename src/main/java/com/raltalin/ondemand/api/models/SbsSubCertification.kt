/*
 * Serializable holder of certification codes and consumer advice, with warnings optional.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

data class SbsSubCertification(
    var codes: List<String>,
    var consumerAdvice: List<String>,
    var consumerWarnings: List<String>?
) : Serializable
