/*
 * Two-value enum naming a start or end side, with no other behaviour.
 */
package com.raltalin.ondemand.ui.components

enum class Direction {
    START, END
}
