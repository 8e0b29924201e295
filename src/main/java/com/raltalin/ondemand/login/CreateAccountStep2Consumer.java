/*
 * Pushes an emitted value into the captured view. For indices 0 and 1 the view must be an
 * SBSInputField, which gets the string as its text or its error. Otherwise the view is cast to a
 * TextView and filled from an HTTP ResponseBody by AgreeToTermsActivity.
 */
package com.raltalin.ondemand.login;

import android.view.View;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public final class CreateAccountStep2Consumer implements Consumer {
    public final int caseIndex;
    public final View view;

    public CreateAccountStep2Consumer(View view, int i) {
        this.caseIndex = i;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                CreateAccountStep2Fragment.applyFieldText((SBSInputField) this.view, (String) obj);
                return;
            case 1:
                CreateAccountStep2Fragment.applyFieldError((SBSInputField) this.view, (String) obj);
                return;
            default:
                AgreeToTermsActivity.showTermsText((TextView) this.view, (ResponseBody) obj);
                return;
        }
    }
}
