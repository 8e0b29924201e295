package com.raltalin.ondemand.android.rx

import androidx.appcompat.widget.SearchView

import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

object RxSearchView {
    /**
     * The query text: the current one at once, then each change. Submitting is left to the
     * SearchView. Disposing removes the listener.
     */
    fun queryTextChanges(view: SearchView): Observable<CharSequence> = Observable.create { emitter ->
        emitter.onNext(view.query)
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                emitter.onNext(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String) = false
        })
        emitter.setDisposable(object : MainThreadDisposable() {
            override fun onDispose() = view.setOnQueryTextListener(null)
        })
    }
}
