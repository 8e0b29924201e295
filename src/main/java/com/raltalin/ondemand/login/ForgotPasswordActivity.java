/*
 * Drives a two-step password reset screen. The first layout collects an email and shows the reset
 * button, and a successful reset call swaps in a second layout confirming the email was sent. An
 * Rx text-change subscription set up in onCreate keeps the reset button enabled only while the
 * email field holds non-whitespace text. resetPassword sends the email through the API client,
 * shows a progress overlay while the call runs and hands the result to handleResetSuccess or
 * handleResetError on the main thread. Subscriptions are held in fields and released in onDestroy,
 * and pausing while the confirmation shows finishes the screen.
 */
package com.raltalin.ondemand.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import retrofit2.HttpException;

public class ForgotPasswordActivity extends LoginBaseActivity {

    public static final String TAG = "SBSLogin-ForgotPassword";

    /**
     * layoutFirst holds the email form and layoutSecond the confirmation; showFirstLayout and
     * showSecondLayout keep exactly one of them visible.
     */
    private ViewGroup layoutFirst;
    private ViewGroup layoutSecond;

    private Button btnResetPassword;
    private TextView lblSecondHeading;

    private SBSInputField mEmailInput;
    /**
     * Keeps the reset button's enabled state in step with the email text; it is disposed in
     * onDestroy.
     */
    private Disposable mButtonEnabledDisposable;
    /**
     * Collects every reset request so that clearing it in onDestroy disposes any request still
     * running.
     */
    private final CompositeDisposable mResetDisposables = new CompositeDisposable();

    public static Intent newIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class);
    }

    private void showFirstLayout() {
        layoutFirst.setVisibility(View.VISIBLE);
        layoutSecond.setVisibility(View.GONE);
        btnResetPassword.setVisibility(View.VISIBLE);
    }

    /**
     * The reset button is hidden here, so it cannot be tapped again from the confirmation view.
     * The heading comes from the reset_email_sent format string with the email filled in.
     */
    private void showSecondLayout(final String email) {

        layoutFirst.setVisibility(View.GONE);
        layoutSecond.setVisibility(View.VISIBLE);
        btnResetPassword.setVisibility(View.GONE);

        String reset_email_sent = getString(R.string.reset_email_sent, email);
        lblSecondHeading.setText(reset_email_sent);
    }

    /**
     * Takes a View so it can serve as a click handler; it only finishes the activity.
     */
    public void close(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);


        layoutFirst = (ViewGroup) findViewById(R.id.layout_first);
        layoutSecond = (ViewGroup) findViewById(R.id.layout_second);
        btnResetPassword = (Button) findViewById(R.id.btn_reset_password);

        lblSecondHeading = (TextView) findViewById(R.id.lbl_second_layout_heading);

        // Adds the underline flag to the existing paint flags, so any flags already set are kept.
        TextView backtosign = (Button) findViewById(R.id.btn_backtosign);
        backtosign.setPaintFlags(backtosign.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        showFirstLayout();

        // The verify body is parsed as HTML and given LinkMovementMethod, so links inside it
        // respond to taps.
        String verifyLabel = getString(R.string.sbslogin_verify_body);

        TextView contact = (TextView) findViewById(R.id.lbl_contact);
        contact.setText(Html.fromHtml(verifyLabel));
        contact.setMovementMethod(LinkMovementMethod.getInstance());
        contact.setLinkTextColor(ContextCompat.getColor(contact.getContext(), R.color.sbslogin_detail_text));

        mEmailInput = (SBSInputField) findViewById(R.id.txt_email);
        EditText emailField = mEmailInput.getEditText();

        // Starts disabled, so the button stays unusable until a text event reports that the field
        // has content.
        setResetButtonEnabled(false);

        // Only enable the reset button once the email field holds non-whitespace text
        mButtonEnabledDisposable = RxEditText.textChanges(emailField)
                .map(ForgotPasswordActivity::hasNonWhitespace)
                .subscribe(this::setResetButtonEnabled);

        // Analytics fire only on a fresh start. A recreated activity gets a non-null bundle and is
        // not counted again.
        if (savedInstanceState == null) {
            LoginAnalytics.trackActionLogin(
                    "forgotPassword",
                    "",
                    getString(R.string.language),
                    "password-retrieval",
                    "password-retrieval",
                    "",
                    "password-retrieval",
                    "anonymous");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The guard skips a null subscription or one already disposed.
        if (mButtonEnabledDisposable != null && !mButtonEnabledDisposable.isDisposed()) {
            mButtonEnabledDisposable.dispose();
        }
        // clear disposes pending reset requests and leaves the container usable afterwards.
        mResetDisposables.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once the confirmation is showing, pausing the screen ends it, so coming back does not
        // land on the confirmation again.
        if (layoutSecond.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    /**
     * The Disposable returned by subscribe is kept and disposed in onDestroy.
     */
    @SuppressLint("CheckResult")
    public void resetPassword(View v) {
        // Removes any error left by an earlier unknown-user response before sending the new
        // request.
        mEmailInput.setError(null);

        SBSApiClient client = ApiProvider.getSBSApiClient();

        String email = ((SBSInputField) findViewById(R.id.txt_email)).getEditText().getText().toString();

        // Results are observed on the main thread because both handlers and doFinally change
        // views. doFinally hides the progress views on success, on error and on disposal alike.
        mResetDisposables.add(client.forgotPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgressIndicator)
                .doFinally(() -> {
                    findViewById(R.id.progress_bar).setVisibility(View.GONE);
                    findViewById(R.id.progress_overlay).setVisibility(View.GONE);
                })
                .subscribe(response -> handleResetSuccess(email, response), e -> handleResetError(email, e)));
    }

    /**
     * The response map is never read; only the fact of success matters.
     */
    void handleResetSuccess(String email, HashMap hashMap) {
        Log.d(TAG, "Password Reset");
        showSecondLayout(email);
    }

    void handleResetError(String email, Throwable e) {
        Log.e(TAG, "Error resetting password: " + e.getMessage());

        // An HTTP 400 shows inline on the email field as an unknown user. Every other failure,
        // including errors that are not HttpException, gets a generic dialog with an OK button.
        if (e instanceof HttpException && ((HttpException) e).code() == 400) {
            mEmailInput.setError(getString(R.string.unknown_user, email));
        } else {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.unknown_error))
                            .setMessage(getString(R.string.reset_password_error_try_again))
                            .setPositiveButton(getString(android.R.string.ok), null);

            Dialog dialog = builder.create();
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Example: "  " becomes "" once whitespace is stripped, giving false, while " a " becomes "a",
     * giving true. Null or empty input returns false before replaceAll runs.
     */
    static Boolean hasNonWhitespace(String s) {
        return !TextUtils.isEmpty(s) && s.replaceAll("\\s+", "").length() > 0;
    }

    void setResetButtonEnabled(Boolean isEnabled) {
        findViewById(R.id.btn_reset_password).setEnabled(isEnabled);
    }

    /**
     * The Disposable argument is unused; it is there to match the consumer that doOnSubscribe
     * expects.
     */
    void showProgressIndicator(Disposable disposable) {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.progress_overlay).setVisibility(View.VISIBLE);
    }
}
