/*
 * Takes a Boolean from an RxJava stream and hands it, with the captured fragment, input field and
 * edit text, to one of two static handlers on CreateAccountStep2Fragment.
 */
package com.raltalin.ondemand.login;

import android.widget.EditText;

import io.reactivex.functions.Consumer;

public final class CreateAccountStep2BoolConsumer implements Consumer {
    public final int caseIndex;
    public final CreateAccountStep2Fragment fragment;
    public final SBSInputField field;
    public final EditText text;

    public CreateAccountStep2BoolConsumer(CreateAccountStep2Fragment createAccountStep2Fragment, SBSInputField sBSInputField, EditText editText, int i) {
        this.caseIndex = i;
        this.fragment = createAccountStep2Fragment;
        this.field = sBSInputField;
        this.text = editText;
    }

    @Override
    public final void accept(Object obj) {
        // Index 0 goes to onFieldValidityChanged and any other index to onFieldCheckCompleted.
        // Both receive the same captured field and text, so one field needs two instances that
        // differ only in index.
        switch (this.caseIndex) {
            case 0:
                CreateAccountStep2Fragment.onFieldValidityChanged(this.fragment, this.field, this.text, (Boolean) obj);
                return;
            default:
                CreateAccountStep2Fragment.onFieldCheckCompleted(this.fragment, this.field, this.text, (Boolean) obj);
                return;
        }
    }
}
