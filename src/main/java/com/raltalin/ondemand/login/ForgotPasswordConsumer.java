/*
 * Consumer for ForgotPasswordActivity. Index 0 casts the value to a Boolean for
 * setResetButtonEnabled; any other index expects a Disposable and passes it to
 * showProgressIndicator.
 */
package com.raltalin.ondemand.login;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ForgotPasswordConsumer implements Consumer {
    public final int caseIndex;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordConsumer(ForgotPasswordActivity forgotPasswordActivity, int i) {
        this.caseIndex = i;
        this.activity = forgotPasswordActivity;
    }

    @Override
    public final void accept(Object obj) {
        if (caseIndex != 0) {
            this.activity.showProgressIndicator((Disposable) obj);
        } else {
            this.activity.setResetButtonEnabled((Boolean) obj);
        }
    }
}
