// Stand-in for the Nielsen App SDK (not served here): takes metadata and app state, measures and sends nothing, offers no opt-out page.
package com.nielsen.app.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class AppSdk {
    private final IAppNotifier notifier;
    private JSONObject metadata;
    private boolean inForeground;

    public AppSdk(Context context, JSONObject config, IAppNotifier notifier) {
        this.notifier = notifier;
    }

    public void loadMetadata(JSONObject metadata) {
        this.metadata = metadata;
    }

    public void appInForeground(Context context) {
        inForeground = true;
    }

    public void appInBackground(Context context) {
        inForeground = false;
    }

    public String userOptOutURLString() {
        return null;
    }

    public void userOptOut(String optOutUrl) {
    }
}
