/*
 * Keeps a menu list of strings and a string-keyed map of screens, both mutable and starting empty.
 */
package com.raltalin.ondemand.api.models

class ContentStructure {

    var menu: List<String> = emptyList()
    var screens: HashMap<String, Screen> = HashMap()

}
