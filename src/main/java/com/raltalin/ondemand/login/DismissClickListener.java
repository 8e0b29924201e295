/*
 * Closes the account validation dialog on click, running its success callback first when one is
 * set.
 */
package com.raltalin.ondemand.login;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    private final AccountValidationDialog dialog;

    DismissClickListener(AccountValidationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null callback is skipped so the dismissal still happens.
        if (dialog.mOnSuccess != null) {
            dialog.mOnSuccess.run();
        }

        dialog.getDialog().dismiss();
    }
}
