/*
 * Collects an email address when a social sign-in arrived without one. It then either completes
 * the social login or, if the address already has an account, turns the same screen into a
 * password form that signs into that account and links the social token to it. nextClicked
 * validates the email and uses showingCollectPassword to choose between checkSocialLogin and
 * showTraditionalLogin. Each of those chains API singles and returns an access token to the caller
 * through setResult. A ValidationRequiredException from either chain hands off to VerifyActivity,
 * and onActivityResult passes its outcome back. All subscriptions share mDisposables, which
 * onDestroy clears.
 */
package com.raltalin.ondemand.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.PatternsCompat;

import com.raltalin.ondemand.login.data.model.ValidationRequiredException;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.AbstractMap;

public class MissingEmailActivity extends LoginBaseActivity {

    public static final String TAG = "MISSING_EMAIL_ACTIVITY";
    public static final String EXTRA_SOCIALPROVIDER = "social";
    public static final String EXTRA_ACCESS_TOKEN = "accesstoken";
    /**
     * Holds the subscriptions of both login chains so onDestroy can drop them; clear() disposes
     * them but leaves the container usable for later adds.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Key under which newIntent stores the social provider's access token and onCreate reads it
     * back into mAccessToken.
     */
    private static final String EXTRA_SOCIAL_ACCESS_TOKEN = "accesstoken";
    /**
     * Request code for both VerifyActivity launches; onActivityResult matches on it.
     */
    private static final int RC_VALIDATE = 0;

    private TextView lblHeading, lblBody;
    private Button btnNext, btnCancel;
    private SBSInputField txtEmail, txtPassword;
    private ProgressBar mProgressBar;
    private View mProgressOverlay;
    private TextView lblToolbar;

    private SBSApiClient mApiClient;
    String mAccessToken;
    String mSocialProvider;

    /**
     * Stays false until checkSocialLogin finds the email already taken; once showPasswordCapture
     * sets it, Next runs showTraditionalLogin instead, and nothing sets it back.
     */
    private boolean showingCollectPassword = false;

    /**
     * Packs the social token and provider name that onCreate reads; the final access token comes
     * back only as this activity's result under EXTRA_ACCESS_TOKEN.
     */
    public static Intent newIntent(Context context, String accessToken, String socialProvider) {
        Intent intent = new Intent(context, MissingEmailActivity.class);
        intent.putExtra(EXTRA_SOCIAL_ACCESS_TOKEN, accessToken);
        intent.putExtra(EXTRA_SOCIALPROVIDER, socialProvider);
        return intent;
    }

    /**
     * The overlay is raised first and the bar second, so the bar ends up drawn above the overlay;
     * hiding needs no reordering.
     */
    private void showLoading(final boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mProgressOverlay.bringToFront();
            mProgressBar.bringToFront();
        }
    }

    @SuppressLint("CheckResult")
    public void showTraditionalLogin(final String email, final String password) {

        showLoading(true);
        btnNext.setEnabled(false);
        // Signs in with email and password, then links the social token to that account. If the
        // link call returns false, the chain fails with UnknownError, so only a linked login token
        // reaches getCompleteLoginSingle. Results are observed on the main thread because the
        // handlers touch views and finish the activity.
        mDisposables.add(LoginHelper.getTraditionalLoginSingle(mApiClient, email, password)
                .flatMap(accessToken -> mApiClient.socialLink(mAccessToken, mSocialProvider, accessToken)
                        .flatMap(overallSuccess -> {
                            if (overallSuccess) {
                                return Single.just(accessToken);
                            } else {
                                return Single.error(new UnknownError(getString(R.string.error_link_social_accounts)));
                            }
                        }))
                .flatMap(token -> LoginHelper.getCompleteLoginSingle(mApiClient, Single.just(token), email))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_ACCESS_TOKEN, token);
                            setResult(RESULT_OK, intent);
                            finish();
                        },
                        e -> {
                            // Verification is delegated to VerifyActivity with the login token and
                            // email carried by the exception; the spinner is left showing, and
                            // VerifyActivity's result closes this screen in onActivityResult.
                            if (e instanceof ValidationRequiredException) {
                                Intent intent = VerifyActivity.newSecondLayoutIntent(MissingEmailActivity.this, ((ValidationRequiredException) e).loginToken, ((ValidationRequiredException) e).email);
                                startActivityForResult(intent, RC_VALIDATE);
                            } else {
                                // Any other failure, including a failed link, is shown as wrong
                                // credentials on the password field, and Next is re-enabled for
                                // another try.
                                Log.e(TAG, "Error linking accounts: " + e.getMessage());
                                showLoading(false);
                                btnNext.setEnabled(true);
                                txtPassword.setError(getString(R.string.incorrect_details));
                            }
                        }
                ));
    }

    @SuppressLint("CheckResult")
    private void checkSocialLogin(final String email) {

        mProgressBar.setVisibility(View.VISIBLE);
        btnNext.setEnabled(false);

        // Checks whether the email is free. If it is, the social account is processed with that
        // address. If not, NeedToSignInException is raised so the error handler switches to the
        // password form instead of reporting a failure.
        mDisposables.add(mApiClient.checkAvailability("email", email)
                .flatMap((Function<Boolean, SingleSource<AbstractMap<String, Object>>>) available -> {
                    if (available) {
                        return mApiClient.socialProcess(mAccessToken, mSocialProvider, email);
                    } else {
                        return Single.error(new NeedToSignInException());
                    }
                })
                .flatMap((Function<AbstractMap<String, Object>, SingleSource<String>>) result -> {
                    // The access_token entry of the process result map is cast to String and fed,
                    // together with the email, into the complete-login chain.
                    return LoginHelper.getCompleteLoginSingle(mApiClient, Single.just((String) result.get("access_token")), email);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accessToken -> {

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
                    setResult(RESULT_OK, intent);
                    finish();

                }, e -> {
                    Log.e(TAG, "Error processing account: " + e.getMessage());
                    // A taken email is the expected branch here and opens the password form; a
                    // validation requirement launches the social variant of VerifyActivity with
                    // the provider details.
                    if (e instanceof NeedToSignInException) {
                        showPasswordCapture();
                    } else if (e instanceof ValidationRequiredException) {
                        Intent intent = VerifyActivity.newSocialIntent(MissingEmailActivity.this,
                                ((ValidationRequiredException) e).email,
                                mAccessToken,
                                mSocialProvider,
                                ((ValidationRequiredException) e).loginToken);
                        startActivityForResult(intent, RC_VALIDATE);
                    } else {
                        showLoading(false);
                        txtEmail.setError(getString(R.string.error_link_social_accounts));
                    }
                    // Runs on every error path, so Next is usable again either for the password
                    // form or for a retry.
                    btnNext.setEnabled(true);
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposes pending chains so their callbacks cannot touch views or call finish after the
        // activity is destroyed.
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * Turns the email screen into a sign-in form in place. It shows the body text, password field
     * and cancel button, and relabels Next and the toolbar. It locks the email field so the
     * checked address is the one used for login, and collapses the resend layout to zero height.
     */
    private void showPasswordCapture() {

        showLoading(false);
        showingCollectPassword = true;

        lblHeading.setText(getString(R.string.account_sbs_already_exist));
        lblBody.setVisibility(View.VISIBLE);
        txtPassword.setVisibility(View.VISIBLE);
        btnNext.setText(getString(R.string.sign_in));

        //change the toolbar
        lblToolbar.setText(getString(R.string.merge_account));
        btnCancel.setVisibility(View.VISIBLE);

        //make the text not enabled
        txtEmail.getEditText().setEnabled(false);

        //resize to 0 height
        findViewById(R.id.layout_resend).getLayoutParams().height = 0;
    }

    public void closePressed(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void nextClicked(View view) {

        String email = txtEmail.getText().toString();
        String password = txtPassword.getText().toString();

        // An invalid email only refreshes the field's error display; no request is made.
        if (!txtEmail.getValid()) {
            txtEmail.clearFocus();
            txtEmail.updateUI(false);
            return;
        }

        // The client is fetched on each click, before either chain reads mApiClient.
        mApiClient = ApiProvider.getSBSApiClient();

        if (showingCollectPassword) {
            showTraditionalLogin(email, password);
        } else {
            checkSocialLogin(email);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On RC_VALIDATE, a successful result copies its access token into this activity's result
        // and anything else reports cancel; either way this screen closes.
        if (requestCode == RC_VALIDATE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_ACCESS_TOKEN, data.getStringExtra(EXTRA_ACCESS_TOKEN));
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        } else {

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_email);

        lblHeading = (TextView) findViewById(R.id.lbl_heading);
        lblBody = (TextView) findViewById(R.id.lbl_body);
        txtEmail = (SBSInputField) findViewById(R.id.txt_email);
        txtPassword = (SBSInputField) findViewById(R.id.txt_password);
        btnNext = (Button) findViewById(R.id.btn_next);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressOverlay = findViewById(R.id.progress_overlay);
        lblToolbar = (TextView) findViewById(R.id.lbl_toolbar);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        // Parts of the password form start hidden until showPasswordCapture reveals them.
        lblBody.setVisibility(View.GONE);
        txtPassword.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);

        mAccessToken = getIntent().getStringExtra(EXTRA_SOCIAL_ACCESS_TOKEN);
        mSocialProvider = getIntent().getStringExtra(EXTRA_SOCIALPROVIDER);

        TextView btnWhy = (Button) findViewById(R.id.btn_why);
        btnWhy.setPaintFlags(btnWhy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        txtPassword.setListener(new SBSInputField.Listener() {

            @Override
            public void onTextChanged(String newText) {
                //ignore
            }

            @Override
            public void actionClicked() {
                startActivity(ForgotPasswordActivity.newIntent(MissingEmailActivity.this));
            }

            @Override
            public String analyticsPageName() {
                return "missingemail";
            }
        });

        // An email counts as valid only when it is non-empty and the whole input matches the email
        // autolink pattern; the message is supplied alongside the check.
        txtEmail.setValidator((Function<String, Boolean>) input ->
                        !TextUtils.isEmpty(input) && PatternsCompat.AUTOLINK_EMAIL_ADDRESS.matcher(input).matches()
                , "Please enter a valid email address"
        );
    }

    /**
     * Marks an email that already belongs to an account; only checkSocialLogin raises it, and its
     * error handler maps it to showPasswordCapture.
     */
    public class NeedToSignInException extends Exception {

        public NeedToSignInException() {
            super("Existing account, need to merge");
        }
    }

    /**
     * Opens the account explanation dialog without a fragment tag.
     */
    public void whyPressed(View view) {
        AccountExplanationFragment fragment = new AccountExplanationFragment();
        fragment.show(getSupportFragmentManager(), null);
    }
}
