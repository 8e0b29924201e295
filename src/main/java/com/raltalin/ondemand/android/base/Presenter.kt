/*
 * Contract for binding a view to a presenter and releasing it.
 */
package com.raltalin.ondemand.android.base

interface Presenter<in V : MvpView> {
    fun attachView(mvpView: V)

    fun detachView()
}
