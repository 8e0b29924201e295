/*
 * Lets a Kotlin Function1 be used as an RxJava Consumer. Each value and the captured function go
 * to a static helper: LoginActivity.invokeConsumer for index 0, VerifyViewModel handlers for the
 * rest.
 */
package com.raltalin.ondemand.login;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class VerifyConsumer implements Consumer {
    public final int caseIndex;
    public final Function1 function;

    public VerifyConsumer(Function1 function1, int i) {
        this.caseIndex = i;
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        // 1 to 3 go to invokeSignInLoading, invokeSignInSuccess and invokeSignInError, and 4 to
        // invokeResendSuccess. 5, or any other value, reaches invokeResendError, so an index past
        // the end is handled the same way as index 5.
        switch (this.caseIndex) {
            case 0:
                LoginActivity.invokeConsumer(obj, this.function);
                return;
            case 1:
                VerifyViewModel.invokeSignInLoading(obj, this.function);
                return;
            case 2:
                VerifyViewModel.invokeSignInSuccess(obj, this.function);
                return;
            case 3:
                VerifyViewModel.invokeSignInError(obj, this.function);
                return;
            case 4:
                VerifyViewModel.invokeResendSuccess(obj, this.function);
                return;
            default:
                VerifyViewModel.invokeResendError(obj, this.function);
                return;
        }
    }
}
