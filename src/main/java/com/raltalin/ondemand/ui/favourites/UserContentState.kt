/*
 * Holds one mutable flag, grouped, which defaults to false.
 */
package com.raltalin.ondemand.ui.favourites

class UserContentState(var grouped: Boolean = false)
