/*
 * Maps each menu kind to the string key it carries.
 */
package com.raltalin.ondemand.common.analytics

enum class MenuType(val key: String) {
  LAUNCH("sbs on demand"), BOTTOM("bottomMenu"), SIDE("sideMenu")
}
