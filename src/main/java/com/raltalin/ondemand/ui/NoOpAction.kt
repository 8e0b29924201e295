/*
 * A shared do-nothing callback for parameters that need an action but no behavior.
 */
package com.raltalin.ondemand.ui

val NoOpAction: () -> Unit =
    {}
