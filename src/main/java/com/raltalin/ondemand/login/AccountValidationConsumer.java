/*
 * Forwards an RxJava value to a static handler on AccountValidationDialog, passing along the
 * captured dialog and text view, so one class can act as both the success and the error callback
 * of a subscription.
 */
package com.raltalin.ondemand.login;

import android.widget.TextView;

import io.reactivex.functions.Consumer;

import java.util.AbstractMap;

public final class AccountValidationConsumer implements Consumer {
    /**
     * Fixed at construction. Index 0 casts the value to an AbstractMap response; any other index
     * casts it to a Throwable, so each index must go to the matching stream slot.
     */
    public final int caseIndex;
    public final AccountValidationDialog dialog;
    public final TextView view;

    public AccountValidationConsumer(AccountValidationDialog dialog, TextView view, int i) {
        this.caseIndex = i;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                AccountValidationDialog.onValidationResponse(this.dialog, this.view, (AbstractMap) obj);
                return;
            default:
                AccountValidationDialog.onValidationError(this.dialog, this.view, (Throwable) obj);
                return;
        }
    }
}
