/*
 * Click listener for LoginActivity that ignores the clicked view. Index 0 calls
 * doFacebookLogin(true); any other index calls doGoogleLogin(true).
 */
package com.raltalin.ondemand.login;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.caseIndex = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        if (caseIndex != 0) {
            this.activity.doGoogleLogin(true);
        } else {
            this.activity.doFacebookLogin(true);
        }
    }
}
