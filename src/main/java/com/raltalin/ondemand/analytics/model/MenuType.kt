package com.raltalin.ondemand.analytics.model

/**
 * An enumerated key to categorize the menu types in the app
 */
enum class MenuType(val key: String) {
    /**
     * Keys differ in format, spaced versus camelCase, so compare them verbatim.
     */
    LAUNCH("sbs on demand"),
    BOTTOM("bottomMenu"),
    SUB_MENU("subMenu")
}
