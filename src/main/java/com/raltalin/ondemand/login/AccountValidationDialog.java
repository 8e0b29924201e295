/*
 * newInstance puts the token in the arguments, and onCreateView reads it back to start the
 * validation request, so the dialog has to be built through newInstance, because requireArguments
 * throws when there are no arguments. While the request runs, the validating layout shows and the
 * validated layout is hidden. The answer or the error is delivered on the main thread to the
 * consumer classes, which get the dialog and the status label.
 */
package com.raltalin.ondemand.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.AbstractMap;

/**
 * Sends the verification code from an account link and shows the server's answer; OK runs the
 * success callback, if any, then closes.
 */
public class AccountValidationDialog extends DialogFragment {

    private static final String ARG_TOKEN = "token";

    /**
     * These fields are package-visible, so the consumer and click-listener classes in this package
     * can reach them; mOnSuccess stays null unless setOnSuccess is called.
     */
    Runnable mOnSuccess;
    View mLayoutValidating;
    View mLayoutValidated;
    /**
     * Kept so that onDestroyView can cancel a request still running once the views it would update
     * are gone.
     */
    private Disposable mDisposable;

    public static AccountValidationDialog newInstance(String token) {
        AccountValidationDialog dialog = new AccountValidationDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TOKEN, token);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnSuccess(Runnable onSuccess) {
        mOnSuccess = onSuccess;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_account_validation, container, false);
        mLayoutValidating = view.findViewById(R.id.layout_validating);
        mLayoutValidated = view.findViewById(R.id.layout_validated);
        TextView lblStatus = view.findViewById(R.id.lbl_status);
        view.findViewById(R.id.btn_ok).setOnClickListener(new DismissClickListener(this));

        mLayoutValidating.setVisibility(View.VISIBLE);
        mLayoutValidated.setVisibility(View.GONE);
        mDisposable = ApiProvider.getSBSApiClient().validateAccount(requireArguments().getString(ARG_TOKEN))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValidationSuccessConsumer(this, lblStatus), new ValidationErrorConsumer(this, lblStatus));
        return view;
    }

    /**
     * Runs the same handling as the subscription, for code that holds the dialog and the label
     * directly.
     */
    static void onValidationResponse(AccountValidationDialog dialog, TextView lblStatus, AbstractMap<String, Object> result) {
        new ValidationSuccessConsumer(dialog, lblStatus).accept(result);
    }

    /**
     * Errors go to the same consumer the subscription uses, so both paths update the label in the
     * same way.
     */
    static void onValidationError(AccountValidationDialog dialog, TextView lblStatus, Throwable e) {
        new ValidationErrorConsumer(dialog, lblStatus).accept(e);
    }

    @Override
    public void onDestroyView() {
        mDisposable.dispose();
        super.onDestroyView();
    }
}
