/*
 * Keeps the attached view between attachView and detachView and holds the context only weakly;
 * checkViewAttached throws MvpViewNotAttachedException while no view is set.
 */
package com.raltalin.ondemand.android.base

import android.content.Context

import java.lang.ref.WeakReference

open class BasePresenter<T : MvpView>(context: Context) : Presenter<T> {
    /**
     * Throws NullPointerException once the referenced context has been garbage collected.
     */
    val context: Context
        get() = mContext.get()!!

    private val mContext = WeakReference(context)

    var mvpView: T? = null
        private set

    override fun attachView(mvpView: T) {
        this.mvpView = mvpView
    }

    override fun detachView() {
        this.mvpView = null
    }

    private val isViewAttached: Boolean
        get() = mvpView != null

    fun checkViewAttached() {
        if (!isViewAttached) throw MvpViewNotAttachedException()
    }

    class MvpViewNotAttachedException : RuntimeException("Please call Presenter.attachView(MvpView) before" + " requesting data to the Presenter")
}
