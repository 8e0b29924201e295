/*
 * Holds an SBSUserAccount as the only value of a data class.
 */
package com.raltalin.ondemand.analytics.model

data class UserAccount(val sbs: SBSUserAccount)
