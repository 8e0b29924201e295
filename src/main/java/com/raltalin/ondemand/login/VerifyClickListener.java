/*
 * Click listener for VerifyActivity that passes the clicked view on. Index 0 calls
 * onResendClicked; any other index calls onSignInClicked.
 */
package com.raltalin.ondemand.login;

import android.view.View;

public final class VerifyClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final VerifyActivity activity;

    public VerifyClickListener(VerifyActivity verifyActivity, int i) {
        this.caseIndex = i;
        this.activity = verifyActivity;
    }

    @Override
    public final void onClick(View view) {
        if (caseIndex != 0) {
            this.activity.onSignInClicked(view);
        } else {
            this.activity.onResendClicked(view);
        }
    }
}
