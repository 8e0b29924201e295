/*
 * Handles a failed account validation by hiding the dialog's validating view, showing its result
 * view and reporting a could-not-connect message.
 */
package com.raltalin.ondemand.login;

import android.view.View;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

class ValidationErrorConsumer implements Consumer<Throwable> {

    private final AccountValidationDialog dialog;
    private final TextView lblStatus;

    ValidationErrorConsumer(AccountValidationDialog dialog, TextView lblStatus) {
        this.dialog = dialog;
        this.lblStatus = lblStatus;
    }

    @Override
    public void accept(Throwable result) {
        dialog.mLayoutValidating.setVisibility(View.GONE);
        dialog.mLayoutValidated.setVisibility(View.VISIBLE);
        lblStatus.setText(dialog.getString(R.string.could_not_connect));
    }
}
