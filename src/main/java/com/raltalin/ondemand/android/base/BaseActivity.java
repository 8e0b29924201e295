package com.raltalin.ondemand.android.base;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the View screens: the toolbar's up arrow goes back, and errors show as a dialog.
 */
public class BaseActivity extends AppCompatActivity implements MvpView {

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The stacktrace is not shown; callers pass an empty one.
     */
    @Override
    public void showError(@NonNull String errorMessage, @NonNull String stacktrace) {
        new AlertDialog.Builder(this)
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
