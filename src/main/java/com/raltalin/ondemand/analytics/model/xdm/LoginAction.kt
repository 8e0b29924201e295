/*
 * Contract for login analytics actions; getTypeString gives the enum constant's name, such as
 * MAGIC_LINK.
 */
package com.raltalin.ondemand.analytics.model.xdm

interface LoginAction {
    val type: LoginType

    fun getTypeString(): String = type.name
}
