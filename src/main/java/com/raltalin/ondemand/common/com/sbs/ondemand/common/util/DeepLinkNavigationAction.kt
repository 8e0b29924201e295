/*
 * Result for URIs not recognised as play links; action defaults to navigate.
 */
package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

data class DeepLinkNavigationAction(override val action: String = DeepLinkHelper.NAVIGATE) : DeepLinkAction()
