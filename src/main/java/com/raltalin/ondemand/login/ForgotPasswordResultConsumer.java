/*
 * Delivers a stream result to ForgotPasswordActivity together with the captured email string.
 * Index 0 passes a HashMap to handleResetSuccess; any other index passes a Throwable to
 * handleResetError.
 */
package com.raltalin.ondemand.login;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public final class ForgotPasswordResultConsumer implements Consumer {
    public final int caseIndex;
    public final ForgotPasswordActivity activity;
    public final String email;

    public ForgotPasswordResultConsumer(ForgotPasswordActivity forgotPasswordActivity, String str, int i) {
        this.caseIndex = i;
        this.activity = forgotPasswordActivity;
        this.email = str;
    }

    @Override
    public final void accept(Object obj) {
        if (caseIndex != 0) {
            this.activity.handleResetError(this.email, (Throwable) obj);
        } else {
            this.activity.handleResetSuccess(this.email, (HashMap) obj);
        }
    }
}
