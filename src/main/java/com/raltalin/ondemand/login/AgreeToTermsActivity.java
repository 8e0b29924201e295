/*
 * Loads the terms policy as the screen opens and fills the label through TermsLoadedConsumer. The
 * spinner is hidden in doFinally, so it goes away after success and error alike. agreePressed and
 * closePressed take a View, the form of layout click handlers, and each sets the result that the
 * caller reads before finishing.
 */
package com.raltalin.ondemand.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Shows the terms of use before a social sign-up; agreeing returns RESULT_OK, closing
 * RESULT_CANCELED.
 */
public class AgreeToTermsActivity extends LoginBaseActivity {

    public static final String TAG = "SBSLogin-Terms";

    private Disposable mTermsDisposable;

    public static Intent newIntent(Context context) {
        return new Intent(context, AgreeToTermsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree_to_terms);

        TextView lblTerms = findViewById(R.id.lbl_terms);
        // Results come on the main thread because both the label and the progress bar are views.
        mTermsDisposable = ApiProvider.getSBSApiClient().displayPolicy("terms")
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> findViewById(R.id.progress_bar).setVisibility(View.GONE))
                .subscribe(new TermsLoadedConsumer(this, lblTerms), AgreeToTermsActivity::onTermsLoadError);
    }

    @Override
    public void onDestroy() {
        // Disposing drops a load still running, so no callback reaches a destroyed activity.
        mTermsDisposable.dispose();
        super.onDestroy();
    }

    public void agreePressed(View view) {
        setResult(RESULT_OK);
        finish();
    }

    public void closePressed(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The terms stay empty; agreeing is still possible.
     */
    static void onTermsLoadError(Throwable e) {
        // Only the message is logged, not the stack trace.
        Log.e(TAG, "Could not load terms: " + e.getMessage());
    }
}
