package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

/**
 * Base for deep-link results; each subclass fixes its action string.
 */
abstract class DeepLinkAction {
    abstract val action: String
}
