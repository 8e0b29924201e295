package com.raltalin.ondemand.api.models

/**
 * A tab of a screen: its title and the row it shows.
 */
class Tab {
    var name: String? = null
    var feedUrl: String? = null
    var layout: RowLayout? = null
}
