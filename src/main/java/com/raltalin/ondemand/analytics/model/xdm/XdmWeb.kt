/*
 * Any subclasses are serialized polymorphically through this sealed base type.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
sealed class XdmWeb
