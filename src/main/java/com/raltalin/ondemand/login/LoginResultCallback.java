package com.raltalin.ondemand.login;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Receives an ActivityResult routed by index: 0 is terms, 1 Google login, 2 account creation, and
 * any other index profile update.
 */
public final class LoginResultCallback implements ActivityResultCallback {
    public final int caseIndex;
    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity loginActivity, int i) {
        this.caseIndex = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.caseIndex) {
            case 0:
                LoginActivity.onTermsResult(this.activity, (ActivityResult) obj);
                return;
            case 1:
                LoginActivity.onGoogleLoginResult(this.activity,(ActivityResult) obj);
                return;
            case 2:
                LoginActivity.onCreateAccountResult(this.activity,(ActivityResult) obj);
                return;
            default:
                LoginActivity.onProfileUpdateResult(this.activity,(ActivityResult) obj);
                return;
        }
    }
}
