/*
 * Receives an ActivityResult from the AndroidX result API and forwards it to one of four
 * LoginActivity handlers, so each registered launcher needs its own instance with its own index.
 */
package com.raltalin.ondemand.login;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class LoginResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int caseIndex;
    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity loginActivity, int i) {
        this.caseIndex = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        // 0 goes to onTermsResult, 1 to onGoogleLoginResult and 2 to onCreateAccountResult; 3, or
        // any other value, reaches onProfileUpdateResult.
        switch (this.caseIndex) {
            case 0:
                this.activity.onTermsResult((ActivityResult) obj);
                return;
            case 1:
                this.activity.onGoogleLoginResult((ActivityResult) obj);
                return;
            case 2:
                this.activity.onCreateAccountResult((ActivityResult) obj);
                return;
            default:
                this.activity.onProfileUpdateResult((ActivityResult) obj);
                return;
        }
    }
}
