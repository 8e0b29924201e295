/*
 * Mutable holder of screen content; all six fields are non-null and required at construction.
 */
package com.raltalin.ondemand.api.models

class Screen(

    var type: String,
    var topImageUrl: String,
    var rows: List<Row>,
    var layout: String,
    var tabs: List<Tab>,
    var screenLayout: ScreenLayout


)
