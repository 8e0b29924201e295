/*
 * Handles a successful account validation by swapping the dialog from its validating view to its
 * result view and showing the returned message.
 */
package com.raltalin.ondemand.login;

import android.view.View;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import java.util.AbstractMap;

class ValidationSuccessConsumer implements Consumer<AbstractMap<String, Object>> {

    private final AccountValidationDialog dialog;
    private final TextView lblStatus;

    ValidationSuccessConsumer(AccountValidationDialog dialog, TextView lblStatus) {
        this.dialog = dialog;
        this.lblStatus = lblStatus;
    }

    @Override
    public void accept(AbstractMap<String, Object> result) {
        dialog.mLayoutValidating.setVisibility(View.GONE);
        dialog.mLayoutValidated.setVisibility(View.VISIBLE);
        // The cast expects the "message" entry to be a String or null; any other type throws
        // ClassCastException.
        lblStatus.setText((String) result.get("message"));
    }
}
