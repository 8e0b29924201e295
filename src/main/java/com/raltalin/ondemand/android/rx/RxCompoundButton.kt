package com.raltalin.ondemand.android.rx

import android.widget.CompoundButton

import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

object RxCompoundButton {
    /**
     * The checked state: the current one at once, then each change. Disposing removes the
     * listener.
     */
    fun checkedChanges(view: CompoundButton): Observable<Boolean> = Observable.create { emitter ->
        emitter.onNext(view.isChecked)
        view.setOnCheckedChangeListener { _, isChecked -> emitter.onNext(isChecked) }
        emitter.setDisposable(object : MainThreadDisposable() {
            override fun onDispose() = view.setOnCheckedChangeListener(null)
        })
    }
}
