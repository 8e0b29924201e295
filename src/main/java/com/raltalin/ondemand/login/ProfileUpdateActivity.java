/*
 * Collects the gender and birth year that an account still lacks, using CreateAccountStep3Fragment
 * for input. It sends them in a profile update, then completes login with the token it was started
 * with. The fragment reads and writes the values through this activity's listener methods, so
 * mGender and mYearOfBirth are the shared state. nextClicked checks them only against the items
 * named in the missing list. The completed token is returned through setResult, and the one
 * tracked subscription is disposed in onDestroy.
 */
package com.raltalin.ondemand.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raltalin.ondemand.analytics.model.xdm.XdmEvent;
import com.raltalin.ondemand.login.data.model.GenderOption;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileUpdateActivity extends LoginBaseActivity
    implements CreateAccountStep3Fragment.OnFragmentInteractionListener {

  public static final String TAG = "UPDATE_PROFILE";
  /**
   * Key for the incoming token; the returned token is stored under EXTRA_ACCESS_CODE, whose string
   * value differs.
   */
  public static final String EXTRA_ACCESS_TOKEN = "accessToken";
  public static final String EXTRA_ACCESS_CODE = "accesstoken";
  public static final String EXTRA_MISSING = "missing";

  private String mAccessToken;

  /**
   * Holds the API string form of the chosen GenderOption; stays null until the fragment calls
   * setGender.
   */
  private String mGender;
  private String mYearOfBirth;

  /**
   * Names of the details still required, read from the intent and handed to the fragment;
   * nextClicked looks for "gender" and "birthday".
   */
  private ArrayList<String> mMissing;

  private Disposable mUpdateDisposable;

  private View mProgressBar, mProgressOverlay;

  public static Intent newIntent(
      Context context, String accessToken, ArrayList<String> missingItems) {
    Intent intent = new Intent(context, ProfileUpdateActivity.class);
    intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
    intent.putStringArrayListExtra(EXTRA_MISSING, missingItems);
    return intent;
  }

  private void showLoading(final boolean show) {
    mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    mProgressOverlay.setVisibility(show ? View.VISIBLE : View.GONE);

    // The overlay and then the bar are raised on every call, show or hide, leaving the bar above
    // the overlay.
    mProgressOverlay.bringToFront();
    mProgressBar.bringToFront();
  }

  public void closePressed(View view) {
    setResult(RESULT_CANCELED);
    finish();
  }

  @SuppressLint("CheckResult")
  public void nextClicked(View view) {

    SBSApiClient apiClient = ApiProvider.getSBSApiClient();
    boolean valid = true;
    // A value is required only when its name is in the missing list. For example, with missing =
    // [gender] and mGender set, the update proceeds even if mYearOfBirth is null, and that null is
    // sent. If validation fails, Next silently does nothing.
    if (mMissing.contains("gender") && mGender == null) {
      valid = false;
    }
    if (mMissing.contains("birthday") && mYearOfBirth == null) {
      valid = false;
    }

    if (valid) {
      // Sends the update, shows the spinner once subscribed, then completes login, with both
      // handlers on the main thread. The disposable is kept for onDestroy, and a second click
      // overwrites it.
      mUpdateDisposable = apiClient
          .profileUpdate(mAccessToken, mGender, mYearOfBirth, true)
          .doOnSubscribe(this::showLoadingOnSubscribe)
          .flatMap(result -> completeLoginAfterUpdate(apiClient, result))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(ProfileUpdateActivity.this::finishWithToken, ProfileUpdateActivity.this::showUpdateError);
    }
  }

  void showLoadingOnSubscribe(Disposable disposable) {
    showLoading(true);
  }

  /**
   * Ignores the update result and completes login with the token this activity was started with,
   * passing null for the email.
   */
  SingleSource<String> completeLoginAfterUpdate(SBSApiClient apiClient, HashMap result) {
    return LoginHelper.getCompleteLoginSingle(
        apiClient, Single.just(mAccessToken),null);
  }

  void finishWithToken(String token) {
    Intent intent = new Intent();
    intent.putExtra(EXTRA_ACCESS_CODE, token);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Hides the spinner and shows a generic retry dialog; the screen stays open so Next can be
   * pressed again.
   */
  void showUpdateError(Throwable e) {
    showLoading(false);
    Log.e(TAG, "Could not create account: " + e.getMessage());
    new AlertDialog.Builder(ProfileUpdateActivity.this)
        .setTitle(getString(R.string.sorry))
        .setMessage(getString(R.string.error_try_again))
        .create()
        .show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_update);

    mProgressBar = findViewById(R.id.progress_bar);
    mProgressOverlay = findViewById(R.id.progress_overlay);

    mAccessToken = getIntent().getStringExtra(EXTRA_ACCESS_TOKEN);
    mMissing = getIntent().getStringArrayListExtra(EXTRA_MISSING);

    CreateAccountStep3Fragment fragment = CreateAccountStep3Fragment.newInstance(mMissing);
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.frame_fragment, fragment)
        .commit();

    TextView btnWhy = (Button) findViewById(R.id.btn_why);
    btnWhy.setPaintFlags(btnWhy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

     // Tracks the screen only on first creation, not when the activity is recreated from saved
     // state.
     if (savedInstanceState == null) {
      String screenName = "create-account:moredetails-facebook";
      LoginAnalytics.trackState(
          screenName, "create-account", "moredetails-facebook", false, getString(R.string.language));
    }
  }

  @Override
  protected void onDestroy() {
    if (mUpdateDisposable != null) {
      mUpdateDisposable.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void trackAccountSteps(XdmEvent XDMEvent) {
  }

  @Override
  public GenderOption getGender() {
    // Maps the stored API string back to an option; mGender may still be null here.
    return GenderOption.Companion.optionFrom(mGender);
  }

  @Override
  public void setGender(GenderOption gender) {
    // Only the API string is kept, which getGender converts back on demand.
    mGender = gender.getApiString();
  }

  @Override
  public String getBirthYear() {
    return mYearOfBirth;
  }

  @Override
  public void setYearOfBirth(String year) {
    mYearOfBirth = year;
  }

  public void whyPressed(View view) {
    PersonalDetailsExplanationFragment fragment = new PersonalDetailsExplanationFragment();
    fragment.show(getSupportFragmentManager(), null);
  }

  @Override
  public String getSubstituteDetailText() {
    return getString(R.string.social_details_explanation);
  }
}
