// Stand-in for the Cast framework (not served here): the overlay introducing the cast button; nothing is drawn, so show() is dismissed at once.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.view.MenuItem;

public final class IntroductoryOverlay {
    public interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    public static final class Builder {
        private final Activity activity;
        private final MenuItem menuItem;
        private String titleText;
        private int overlayColor;
        private boolean singleTime;
        private OnOverlayDismissedListener listener;

        public Builder(Activity activity, MenuItem menuItem) {
            this.activity = activity;
            this.menuItem = menuItem;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setOverlayColor(int overlayColor) {
            this.overlayColor = overlayColor;
            return this;
        }

        public Builder setSingleTime() {
            this.singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return new IntroductoryOverlay(listener);
        }
    }

    private final OnOverlayDismissedListener listener;

    private IntroductoryOverlay(OnOverlayDismissedListener listener) {
        this.listener = listener;
    }

    /**
     * Draws nothing and calls the dismissed listener at once, on every call, ignoring title, color
     * and setSingleTime, all of which the Cast SDK's overlay honors.
     */
    public void show() {
        if (listener != null) {
            listener.onOverlayDismissed();
        }
    }
}
