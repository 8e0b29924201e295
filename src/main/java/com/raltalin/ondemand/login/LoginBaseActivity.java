/*
 * Base activity for the login screens. On each resume it locks orientation to portrait unless the
 * sbslogin_rotation_supported resource is true. It also reports each start and stop to the
 * ApplicationStateMonitor singleton.
 */
package com.raltalin.ondemand.login;

import android.content.pm.ActivityInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class LoginBaseActivity extends AppCompatActivity {
    public Trace _nr_trace;

    @Override
    public void onResume() {
        super.onResume();
        if (!getResources().getBoolean(R.bool.sbslogin_rotation_supported)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
