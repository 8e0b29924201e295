// Stand-in for the Cast framework (not served here): wires cast buttons to device discovery, of which there is none here.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }

    public static void setUpMediaRouteButton(Context context, Menu menu, int menuItemId) {
    }
}
