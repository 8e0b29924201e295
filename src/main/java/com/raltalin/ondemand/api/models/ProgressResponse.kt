/*
 * Serializable wrapper whose only field holds a ProgressAll result.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

data class ProgressResponse(val all: ProgressAll): Serializable
