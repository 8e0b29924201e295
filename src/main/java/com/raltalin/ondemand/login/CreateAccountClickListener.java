/*
 * Click listener for CreateAccountActivity. Index 0 passes the clicked view to nextClicked; any
 * other index ignores the view and only hides the keyboard.
 */
package com.raltalin.ondemand.login;

import android.view.View;

public final class CreateAccountClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final CreateAccountActivity activity;

    public CreateAccountClickListener(CreateAccountActivity createAccountActivity, int i) {
        this.caseIndex = i;
        this.activity = createAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        if (caseIndex != 0) {
            this.activity.hideKeyboard();
        } else {
            this.activity.nextClicked(view);
        }
    }
}
