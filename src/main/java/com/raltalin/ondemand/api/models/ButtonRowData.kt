/*
 * Pairs a button's display text with its link, both required strings.
 */
package com.raltalin.ondemand.api.models

data class ButtonRowData(val text: String, val link: String)
