// Stand-in for the New Relic Android agent (not served here): counts started activities; nothing is reported.
package com.newrelic.agent.android.background;

public final class ApplicationStateMonitor {
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();

    private int startedActivities;

    private ApplicationStateMonitor() {
    }

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted() {
        startedActivities++;
    }

    public synchronized void activityStopped() {
        startedActivities = Math.max(0, startedActivities - 1);
    }
}
