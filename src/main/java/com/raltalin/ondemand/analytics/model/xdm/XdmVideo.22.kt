package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {
	/**
	 * Property names, capitals included, are the serialized keys; every field may be absent.
	 */
	@Serializable
	data class Iptc4xmpExt4 (
		var Identifier: String? = null,
		var Name: String? = null,
		var Number: Double? = null 
	)
	@Serializable
	data class Iptc4xmpExt5 (
		var Identifier: String? = null,
		var Name: String? = null 
	)
}
