package com.raltalin.ondemand.analytics.model.xdm

/**
 * Marks a property that is an element of the XDM schema.
 */
@Target(AnnotationTarget.PROPERTY)
annotation class XdmElement
