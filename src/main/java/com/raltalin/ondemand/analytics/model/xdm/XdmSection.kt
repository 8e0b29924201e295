package com.raltalin.ondemand.analytics.model.xdm

/**
 * A section of an XDM payload that can tell whether it carries anything.
 */
interface XdmSection {
    fun isEmpty(): Boolean
}
