/*
 * Routes a Throwable to a static error handler chosen by caseIndex. 0 goes to
 * AgreeToTermsActivity.onTermsLoadError, 1 to CreateAccountStep2Fragment.onFieldCheckError, and
 * any other index to CreateAccountStep2Fragment.onSubmitError.
 */
package com.raltalin.ondemand.login;

import io.reactivex.functions.Consumer;

public final class TermsErrorConsumer implements Consumer {
    public final int caseIndex;

    public TermsErrorConsumer(int i) {
        this.caseIndex = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                AgreeToTermsActivity.onTermsLoadError((Throwable) obj);
                return;
            case 1:
                CreateAccountStep2Fragment.onFieldCheckError((Throwable) obj);
                return;
            default:
                CreateAccountStep2Fragment.onSubmitError((Throwable) obj);
                return;
        }
    }
}
