/*
 * Wraps a lambda as a LiveData Observer and forwards every value to it. Equality and hash code
 * follow the wrapped function, so two adapters around the same function compare equal and hash
 * alike.
 */
package com.raltalin.ondemand.ui.channel

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Helper Proxy for observing a lambda
internal class ChannelObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
