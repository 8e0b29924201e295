/*
 * Models an operation's result as loading, success carrying data, or error carrying its throwable.
 */
package com.raltalin.ondemand.login

sealed class Resource<out T : Any?> {
    data class Loading(val isLoading: Boolean) : Resource<Nothing>()
    data class Success<out T : Any>(val data: T) : Resource<T>()
    data class Error(val exception: Throwable) : Resource<Nothing>()
}
