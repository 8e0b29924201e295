package com.raltalin.ondemand.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import io.reactivex.Observable

/**
 * Text changes of an EditText as an Observable; nothing is emitted until the text changes.
 */
object RxEditText {
    @JvmStatic
    fun textChanges(editText: EditText?): Observable<String> = Observable.create { emitter ->
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = emitter.onNext(s.toString())
        }
        editText?.addTextChangedListener(watcher)
        // Disposing removes the watcher, so the EditText no longer holds the subscriber.
        emitter.setCancellable { editText?.removeTextChangedListener(watcher) }
    }
}
