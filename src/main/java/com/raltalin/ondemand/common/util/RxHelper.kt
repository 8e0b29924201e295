/*
 * Disposes an Rx subscription when it is present and not yet disposed; null is ignored.
 */
package com.raltalin.ondemand.common.util

import io.reactivex.disposables.Disposable

object RxHelper {
    fun unsubscribeIfNeeded(subscription: Disposable?) {
        if (subscription != null && !subscription.isDisposed) {
            subscription.dispose()
        }
    }
}
