package com.raltalin.ondemand.common

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs work made from an input, one run at a time, and sends every run's elements to outputs.
 */
class KAction<I, O>(private val workFactory: (I) -> Observable<O>) {

    private val executing = AtomicBoolean(false)

    private val elements = PublishSubject.create<O>()

    /**
     * Elements of all runs. A run's error is not passed on, so this never terminates.
     */
    val outputs: Observable<O> = elements.hide()

    /**
     * Starts a run at once and returns its elements. While a run is going, another fails with
     * IsExecuting and does no work.
     */
    fun execute(input: I): Observable<O> {
        if (!executing.compareAndSet(false, true)) {
            return Observable.error(IsExecuting())
        }
        val run = Observable.defer { workFactory(input) }
            .doOnNext { elements.onNext(it) }
            .doFinally { executing.set(false) }
            .replay()
        run.connect()
        return run
    }
}
